<#import "/tenant/workorder/workorderlist/listPage.ftl" as l>
<@l.listPage title="办结工单" url="/workOrder/getdoneWorkOrderList" heads=["工单编号", "工单名称", "紧急程度", "内容", "开始时间", "办结时间", "操作"]>
function row(o) {
	return '<tr><td>' + t(o.workOrderNo) + '</td><td>' + t(o.workOrderName) + '</td><td>' + t(o.level) + '</td><td>' + t(o.content)
		+ '</td><td>' + t(o.startTime) + '</td><td>' + t(o.endTime) + '</td><td><a href="' + ctx
		+ '/workOrder/newWorkOrder?item=done&isShow=show&nodeId=&workOrderId=' + encodeURIComponent(o.workOrderId) + '">查看</a> ' + historyLink(o) + '</td></tr>';
}
</@l.listPage>
