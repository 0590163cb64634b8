<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>工单操作</title></head>
<body>
<#escape x as x?html>
<#assign ctx = rc.contextPath>
<p>租户: ${TenantId!} &nbsp; 类型: ${item!} &nbsp; isShow: ${isShow!} &nbsp;
<#if (workOrderId!) != ""><a href="${ctx}/workOrder/workOrderHistory?workOrderId=${(workOrderId!)?url('UTF-8')}">流转历史</a></#if></p>
<iframe width="100%" height="420" frameborder="0"
	src="${ctx}/workOrder/addWorkOrderForm?item=${(item!)?url('UTF-8')}&isShow=${(isShow!)?url('UTF-8')}&workOrderId=${(workOrderId!)?url('UTF-8')}&nodeId=${(nodeId!)?url('UTF-8')}"></iframe>
<#if (item!) == "todo">
<form action="${ctx}/workOrder/saveWorkOrderReplyInfo" onsubmit="return go(this)">回复:
	<input type="hidden" name="nodeId" value="${nodeId!}"><input type="hidden" name="workOrderId" value="${workOrderId!}">
	<input name="content" size="40"> <button>回复</button></form>
<form action="${ctx}/workOrder/modifyReplyInfo" onsubmit="return go(this)">修改回复: 回复节点 <input name="nodeId" data-k="noId">
	<input name="content" size="30"> <button>修改</button></form>
<form action="${ctx}/workOrder/selectUser">发送: 回复节点 <input name="nodeId" data-k="noId"> 上一节点 <input name="lastId" data-k="lastId" value="${nodeId!}">
	<input type="hidden" name="workOrderId" value="${workOrderId!}"><input type="hidden" name="item" value="${item!}"> <button>选择接收人</button></form>
<form action="${ctx}/workOrder/returnSender" onsubmit="return go(this)">返回发送人: 回复节点 <input name="noId" data-k="noId">
	<input type="hidden" name="nodeId" data-k="lastId" value="${nodeId!}"> <button>返回发送人</button></form>
<form action="${ctx}/workOrder/returnCreator" onsubmit="return go(this)">返回创建人: 回复节点 <input name="noId" data-k="noId">
	<input type="hidden" name="nodeId" data-k="lastId" value="${nodeId!}"><input type="hidden" name="workOrderId" value="${workOrderId!}"> <button>返回创建人</button></form>
<form action="${ctx}/workOrder/doneBtn" onsubmit="return go(this)"><input type="hidden" name="workOrderId" value="${workOrderId!}"> <button>办结检查</button></form>
<form action="${ctx}/workOrder/evaluateWorkOrder" onsubmit="return go(this)">办结评价:
	<input type="hidden" name="nodeId" value="${nodeId!}"><input type="hidden" name="workOrderId" value="${workOrderId!}">
	<input name="content" size="40"> <button>办结</button></form>
</#if>
<pre id="msg"></pre>
</#escape>
<script>
// 以 POST 提交表单，显示返回结果，并把返回的 noId / lastId 填入相应输入框
function go(f) {
	var p = [], x = new XMLHttpRequest();
	for (var i = 0; i < f.elements.length; i++) {
		var e = f.elements[i];
		if (e.name) { p.push(e.name + '=' + encodeURIComponent(e.value)); }
	}
	x.open('POST', f.action);
	x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
	x.onload = function() {
		document.getElementById('msg').textContent = x.responseText;
		var r = JSON.parse(x.responseText), a = document.querySelectorAll('[data-k]');
		for (var j = 0; j < a.length; j++) {
			var v = r[a[j].getAttribute('data-k')];
			if (v != null) { a[j].value = v; }
		}
	};
	x.send(p.join('&'));
	return false;
}
</script>
</body>
</html>
