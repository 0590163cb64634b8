<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>选择接收人</title></head>
<body>
<#escape x as x?html>
<#-- 选择接收人所在租户及人员后发送工单；lastId 由上一页以请求参数带来 -->
<form method="post" action="${rc.contextPath}/workOrder/saveWorkOrder" target="result">
<input type="hidden" name="workOrderId" value="${workOrderId!}">
<input type="hidden" name="nodeId" value="${nodeId!}">
<input type="hidden" name="item" value="${item!}">
<input type="hidden" name="lastId" value="${(RequestParameters.lastId)!}">
<p>租户
<select name="tenantId">
<#if tenantlist??>
<#list tenantlist as t>
	<option value="${t.id!}">${t.name!}</option>
</#list>
</#if>
</select>
人员ID <input name="personId">
<button>发送</button></p>
</form>
<iframe name="result" width="100%" height="40" frameborder="0"></iframe>
</#escape>
</body>
</html>
