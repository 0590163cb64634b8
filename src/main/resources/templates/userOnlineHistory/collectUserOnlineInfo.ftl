<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>收集在线用户</title></head>
<body>
<h3>在线用户已收集</h3>
</body>
</html>
