<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>工单流转历史</title></head>
<body>
<#escape x as x?html>
<h3>工单流转历史</h3>
<form id="q" onsubmit="return load()">
工单ID <input name="workOrderId" value="${workOrderId!}" size="36"> <button>查询</button>
</form>
<table border="1">
<thead><tr><th>发送人</th><th>发送人电话</th><th>接收人</th><th>接收人电话</th><th>内容</th><th>开始时间</th><th>结束时间</th><th>用时</th></tr></thead>
<tbody id="rows"></tbody>
</table>
<script>
function t(v) { var d = document.createElement('div'); d.textContent = (v == null ? '' : v); return d.innerHTML; }
function load() {
	var f = document.getElementById('q'), x = new XMLHttpRequest();
	x.open('POST', '${rc.contextPath}/workOrder/getWorkOrderHistoryList');
	x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
	x.onload = function() {
		var r = JSON.parse(x.responseText), h = '';
		(r.rows || []).forEach(function(o) {
			h += '<tr><td>' + t(o.senderName) + '</td><td>' + t(o.senderPhone) + '</td><td>' + t(o.receiverName) + '</td><td>'
				+ t(o.receiverPhone) + '</td><td>' + t(o.content) + '</td><td>' + t(o.startTime) + '</td><td>' + t(o.endTime)
				+ '</td><td>' + t(o.time) + '</td></tr>';
		});
		document.getElementById('rows').innerHTML = h;
	};
	x.send('workOrderId=' + encodeURIComponent(f.elements['workOrderId'].value));
	return false;
}
load();
</script>
</#escape>
</body>
</html>
