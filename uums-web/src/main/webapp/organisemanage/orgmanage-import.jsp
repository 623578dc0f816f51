<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<html>
<head><title>导入组织机构</title></head>
<body>
<h3>导入组织机构</h3>
<p>Excel文件的格式同导出的文件：第2行为表头，从第3行起为数据。</p>
<form action="orgmanage!importorg.action" method="post" enctype="multipart/form-data">
  <p><input type="file" name="upFile"/></p>
  <p><label><input type="radio" name="dels" value="1" checked="checked"/>新增或按机构编号更新</label><br/>
     <label><input type="radio" name="dels" value="0"/>按机构ID更新，并删除文件中没有的组织机构</label></p>
  <input type="submit" value="导入"/>
</form>
</body>
</html>
