<#import "/tenant/workorder/workorderlist/listPage.ftl" as l>
<@l.listPage title="待办工单" url="/workOrder/getTodoWorkOrderList" heads=["工单编号", "工单名称", "紧急程度", "内容", "发送人", "发送人电话", "接收人", "发送时间", "截止日期", "状态", "操作"]>
function row(o) {
	var due = o.dueDate == null ? '' : (typeof o.dueDate == 'number' ? new Date(o.dueDate).toLocaleDateString() : o.dueDate);
	var id = 'workOrderId=' + encodeURIComponent(o.workOrderId) + '&nodeId=' + encodeURIComponent(o.nodeId);
	return '<tr><td>' + t(o.workOrderNo) + (o.isNew == 1 ? ' (新)' : '') + '</td><td>' + t(o.workOrderName) + '</td><td>' + t(o.level)
		+ '</td><td>' + t(o.content) + '</td><td>' + t(o.senderName) + '</td><td>' + t(o.senderPhone) + '</td><td>' + t(o.receiverName)
		+ '</td><td>' + t(o.startTime) + '</td><td>' + t(due) + '</td><td>' + (o.state == 3 ? '已超期' : '未超期')
		+ '</td><td><a href="' + ctx + '/workOrder/newWorkOrder?item=todo&isShow=show&' + id + '">办理</a> ' + historyLink(o) + '</td></tr>';
}
</@l.listPage>
