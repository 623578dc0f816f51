<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>导入组织机构</title></head>
<body>
<h3><s:property value="succ"/></h3>
<pre><s:property value="message"/></pre>
<p><a href="orgmanage!importorg.action">重新导入</a></p>
</body>
</html>
