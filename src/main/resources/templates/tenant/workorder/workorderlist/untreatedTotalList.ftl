<#import "/tenant/workorder/workorderlist/listPage.ftl" as l>
<@l.listPage title="未处理的工单" url="/workOrder/getUntreatedTotalWorkOrderList" heads=["工单编号", "工单名称", "紧急程度", "内容", "创建人", "创建人电话", "开始时间", "操作"]>
function row(o) {
	return '<tr><td>' + t(o.workOrderNo) + '</td><td>' + t(o.workOrderName) + '</td><td>' + t(o.level) + '</td><td>' + t(o.content)
		+ '</td><td>' + t(o.creatorName) + '</td><td>' + t(o.creatorPhone) + '</td><td>' + t(o.startTime)
		+ '</td><td>' + historyLink(o) + '</td></tr>';
}
</@l.listPage>
