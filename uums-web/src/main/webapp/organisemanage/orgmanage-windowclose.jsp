<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>保存成功</title></head>
<body>
<s:actionmessage/>
<script>window.close();</script>
</body>
</html>
