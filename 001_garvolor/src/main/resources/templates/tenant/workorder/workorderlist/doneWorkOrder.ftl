<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>办结工单</title></head>
<body>
<#escape x as x?html>
<h3>办结工单</h3>
<input type="hidden" id="item" value="${item!}">
<form id="q" onsubmit="return load()">
工单编号 <input name="workOrderNo"> 工单名称 <input name="workOrderName"> 紧急程度 <input name="level"> 内容 <input name="content"><br>
开始日期 <input type="date" name="startTime"> 至 <input type="date" name="endTime">
第 <input name="page" value="1" size="3"> 页 每页 <input name="rows" value="10" size="3"> 条 <button>查询</button>
</form>
<table border="1">
<thead><tr><th>工单编号</th><th>工单名称</th><th>紧急程度</th><th>内容</th><th>开始时间</th><th>办结时间</th><th>操作</th></tr></thead>
<tbody id="rows"></tbody>
</table>
<p id="total"></p>
<script>
var ctx = '${rc.contextPath}';
function t(v) { var d = document.createElement('div'); d.textContent = (v == null ? '' : v); return d.innerHTML; }
function load() {
	var f = document.getElementById('q'), p = [], x = new XMLHttpRequest();
	for (var i = 0; i < f.elements.length; i++) {
		var e = f.elements[i];
		if (e.name) { p.push(e.name + '=' + encodeURIComponent(e.value)); }
	}
	x.open('POST', ctx + '/workOrder/getdoneWorkOrderList');
	x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
	x.onload = function() {
		var r = JSON.parse(x.responseText), h = '';
		(r.rows || []).forEach(function(o) {
			h += '<tr><td>' + t(o.workOrderNo) + '</td><td>' + t(o.workOrderName) + '</td><td>' + t(o.level) + '</td><td>' + t(o.content)
				+ '</td><td>' + t(o.startTime) + '</td><td>' + t(o.endTime) + '</td><td><a href="' + ctx
				+ '/workOrder/newWorkOrder?item=done&isShow=show&nodeId=&workOrderId=' + encodeURIComponent(o.workOrderId) + '">查看</a> <a href="'
				+ ctx + '/workOrder/workOrderHistory?workOrderId=' + encodeURIComponent(o.workOrderId) + '">历史</a></td></tr>';
		});
		document.getElementById('rows').innerHTML = h;
		document.getElementById('total').innerHTML = '共 ' + t(r.total) + ' 条，第 ' + t(r.currpage) + ' 页';
	};
	x.send(p.join('&'));
	return false;
}
load();
</script>
</#escape>
</body>
</html>
