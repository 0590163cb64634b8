<#import "/tenant/workorder/workorderlist/listPage.ftl" as l>
<@l.listPage title="在办工单" url="/workOrder/getDoingWorkOrderList" heads=["工单编号", "工单名称", "紧急程度", "内容", "发送人", "接收人", "接收人电话", "发送时间", "操作"]>
function row(o) {
	var id = 'workOrderId=' + encodeURIComponent(o.workOrderId) + '&nodeId=' + encodeURIComponent(o.nodeId);
	return '<tr><td>' + t(o.workOrderNo) + '</td><td>' + t(o.workOrderName) + '</td><td>' + t(o.level) + '</td><td>' + t(o.content)
		+ '</td><td>' + t(o.senderName) + '</td><td>' + t(o.receiverName) + '</td><td>' + t(o.receiverPhone) + '</td><td>' + t(o.startTime)
		+ '</td><td><a href="' + ctx + '/workOrder/newWorkOrder?item=doing&isShow=show&' + id + '">查看</a> ' + historyLink(o) + '</td></tr>';
}
</@l.listPage>
