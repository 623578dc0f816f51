<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>导入组织机构</title></head>
<body>
<pre><s:property value="message"/></pre>
<script>if (parent.organiseTree) { parent.organiseTree.location.reload(); }</script>
</body>
</html>
