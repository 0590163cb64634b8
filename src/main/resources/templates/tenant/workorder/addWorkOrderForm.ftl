<#-- 时间：todo 时为字符串，doing/done 时为 Date -->
<#macro d v=""><#if v?is_date>${v?string("yyyy-MM-dd HH:mm:ss")}<#else>${v?html}</#if></#macro>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>工单信息</title></head>
<body>
<#escape x as x?html>
<form method="post" action="${rc.contextPath}/workOrder/saveWorkOrderInfo" target="result">
<input type="hidden" name="workOrderId" value="${workOrderId!}">
<input type="hidden" name="item" value="${item!}">
<input type="hidden" id="nodeId" value="${nodeId!}"><input type="hidden" id="senderId" value="${senderId!}"><input type="hidden" id="isShow" value="${isShow!}">
<table>
<tr><td>工单编号</td><td><input name="workOrderNo" value="${workOrderNo!}" readonly></td></tr>
<tr><td>工单名称</td><td><input name="workOrderName" value="${workOrderName!}"></td></tr>
<tr><td>紧急程度</td><td><input name="level" value="${level!}"></td></tr>
<tr><td>截止日期</td><td><input type="date" name="dueDate" required value="<#if dueDate?? && dueDate?is_date>${dueDate?string("yyyy-MM-dd")}</#if>"></td></tr>
<tr><td>创建人</td><td>${creatorName!} ${creatorPhone!}</td></tr>
<tr><td>发送人</td><td>${senderName!} ${senderPhone!}</td></tr>
<tr><td>接收人</td><td>${receiverName!}</td></tr>
<tr><td>开始时间</td><td><@d v=startTime/></td></tr>
<tr><td>办结时间</td><td><@d v=endTime/></td></tr>
<tr><td>内容</td><td><textarea name="content" rows="4" cols="50">${content!}</textarea></td></tr>
<#if (item!) == "add" || (item!) == "todo">
<tr><td>发送给</td><td>租户ID <input name="tenantId" value="${tenantId!}"> 人员ID <input name="personId"></td></tr>
<tr><td></td><td><button>保存</button>
	<button formaction="${rc.contextPath}/workOrder/saveWorkOrder">保存并发送</button></td></tr>
</#if>
</table>
</form>
<iframe name="result" width="100%" height="40" frameborder="0"></iframe>
<table border="1">
<tr><th>发送人</th><th>发送人电话</th><th>接收人</th><th>接收人电话</th><th>内容</th><th>开始时间</th><th>结束时间</th></tr>
<#if historylist??>
<#list historylist as h>
<tr><td>${h.senderName!}</td><td>${h.senderPhone!}</td><td>${h.receiverName!}</td><td>${h.receiverPhone!}</td><td>${h.content!}</td>
	<td><@d v=h.startTime/></td><td><@d v=h.endTime/></td></tr>
</#list>
</#if>
</table>
</#escape>
</body>
</html>
