<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>用户导入</title></head>
<body>
<h2>用户导入</h2>
<p><a href="../index.jsp">返回主页</a></p>
<p>Excel 97-2003 文件（.xls），第一行为表头，从第二行起每行一个用户，依次各列：排序、部门系统编码、登录账号、姓名、用户编号、密码、
  用户类型（0 或 1）、电话、兼职部门系统编码（多个用逗号分隔）、其他职务、AD账号、邮箱。</p>
<form action="userImport!save.action" method="post" enctype="multipart/form-data">
  <p><input type="file" name="excelFile"/> <input type="submit" value="导入"/></p>
</form>
<s:if test="message != null"><pre><s:property value="message"/></pre></s:if>
</body>
</html>
