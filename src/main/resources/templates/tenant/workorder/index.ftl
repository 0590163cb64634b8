<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>工单</title></head>
<body>
<#-- 左侧菜单由 /workOrder/queryMenu 取得，点击后在右侧框架中打开 -->
<table width="100%">
<tr>
<td valign="top" width="180"><ul id="menu"></ul></td>
<td valign="top"><iframe name="main" width="100%" height="640" frameborder="0"></iframe></td>
</tr>
</table>
<script>
var x = new XMLHttpRequest();
x.open('GET', '${rc.contextPath}/workOrder/queryMenu');
x.onload = function() {
	var menu = JSON.parse(x.responseText), ul = document.getElementById('menu');
	menu.forEach(function(o) {
		var li = document.createElement('li'), a = document.createElement('a');
		a.href = '${rc.contextPath}' + o.url + '?item=' + encodeURIComponent(o.item);
		a.target = 'main';
		a.textContent = o.text;
		li.appendChild(a);
		ul.appendChild(li);
	});
};
x.send();
</script>
</body>
</html>
