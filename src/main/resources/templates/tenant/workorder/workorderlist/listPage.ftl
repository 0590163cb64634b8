<#-- 工单列表页：查询表单和表格，由 JSON 路由 url 填充；各页给出标题、表头和一行的写法（JS 函数 row(o)） -->
<#macro listPage title url heads>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${title}</title></head>
<body>
<#escape x as x?html>
<h3>${title}</h3>
<#if item??><input type="hidden" id="item" value="${item}"></#if>
<form id="q" onsubmit="return load()">
工单编号 <input name="workOrderNo"> 工单名称 <input name="workOrderName"> 紧急程度 <input name="level"> 内容 <input name="content"><br>
开始日期 <input type="date" name="startTime"> 至 <input type="date" name="endTime">
第 <input name="page" value="1" size="3"> 页 每页 <input name="rows" value="10" size="3"> 条 <button>查询</button>
</form>
<table border="1">
<thead><tr><#list heads as h><th>${h}</th></#list></tr></thead>
<tbody id="rows"></tbody>
</table>
<p id="total"></p>
<script>
var ctx = '${rc.contextPath}';
function t(v) { var d = document.createElement('div'); d.textContent = (v == null ? '' : v); return d.innerHTML; }
function historyLink(o) { return '<a href="' + ctx + '/workOrder/workOrderHistory?workOrderId=' + encodeURIComponent(o.workOrderId) + '">历史</a>'; }
<#nested>
function load() {
	var f = document.getElementById('q'), p = [], x = new XMLHttpRequest();
	for (var i = 0; i < f.elements.length; i++) {
		var e = f.elements[i];
		if (e.name) { p.push(e.name + '=' + encodeURIComponent(e.value)); }
	}
	x.open('POST', ctx + '${url}');
	x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
	x.onload = function() {
		var r = JSON.parse(x.responseText), h = '';
		(r.rows || []).forEach(function(o) { h += row(o); });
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
</#macro>
