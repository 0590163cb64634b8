<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>工单统计</title></head>
<body>
<#escape x as x?html>
<h3>工单统计</h3>
<form id="q" onsubmit="return load()">
时间范围 <select name="name"><option value="">全部</option><option>本年</option><option>本月</option></select> <button>统计</button>
</form>
<table border="1">
<tr><th>未处理</th><td id="untreatedCount"></td><td><a href="${rc.contextPath}/workOrder/untreatedTotalList">未处理的工单列表</a></td></tr>
<tr><th>已处理</th><td id="processedCount"></td><td><a href="${rc.contextPath}/workOrder/processedTotalList">已处理的工单列表</a></td></tr>
</table>
<script>
function load() {
	var f = document.getElementById('q'), x = new XMLHttpRequest();
	x.open('POST', '${rc.contextPath}/workOrder/workOrderChart');
	x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
	x.onload = function() {
		var r = JSON.parse(x.responseText);
		document.getElementById('untreatedCount').textContent = r.untreatedCount == null ? '' : r.untreatedCount;
		document.getElementById('processedCount').textContent = r.processedCount == null ? '' : r.processedCount;
	};
	x.send('name=' + encodeURIComponent(f.elements['name'].value));
	return false;
}
load();
</script>
</#escape>
</body>
</html>
