<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- The query form (input) and its result (list); export takes the same filters as voSystemLog.*. --%>
<html>
<head><title>系统日志</title>
<script type="text/javascript">
// Struts would join several logId fields with ", ", but the action splits at ",": the ticked values go as one field.
function joinChecked(form) {
  var values = [];
  for (var i = 0; i < form.elements.length; i++) {
    if (form.elements[i].type == 'checkbox' && form.elements[i].checked) values.push(form.elements[i].value);
  }
  form.logId.value = values.join(',');
  return true;
}
</script>
</head>
<body>
<h2>系统日志</h2>
<p><a href="../index.jsp">返回主页</a></p>
<s:fielderror/>
<form action="systemLog!list.action" method="post">
  <p>日志级别：<select name="logGrade">
      <option value="">全部</option>
      <s:iterator value="logGradeMap"><option value="<s:property value="key"/>" <s:if test="key == logGrade">selected</s:if>><s:property value="value"/></option></s:iterator>
    </select>
    操作结果：<select name="logOpresult">
      <option value="">全部</option>
      <s:iterator value="logresultMap"><option value="<s:property value="key"/>" <s:if test="key == logOpresult">selected</s:if>><s:property value="value"/></option></s:iterator>
    </select></p>
  <p>IP：<input type="text" name="logOpip" value="<s:property value="logOpip"/>"/>
    内容：<input type="text" name="logOpcontent" value="<s:property value="logOpcontent"/>"/>（相同才匹配，可用 % 作通配符）</p>
  <p>开始时间：<input type="text" name="logOpStartdate" value="<s:date name="logOpStartdate" format="yyyy-MM-dd'T'HH:mm:ss"/>"/>
    结束时间：<input type="text" name="logOpEnddate" value="<s:date name="logOpEnddate" format="yyyy-MM-dd'T'HH:mm:ss"/>"/>
    （格式 2026-01-31T00:00:00，按日期查询，结束日期当天不含在内）</p>
  <p>页码：<input type="text" name="page.pageNo" value="<s:property value="page.pageNo"/>" size="3"/>
    <input type="submit" value="查询"/></p>
</form>

<s:if test="page.totalCount >= 0">
<form action="systemLog!export.action" method="post">
  <input type="hidden" name="voSystemLog.logGrade" value="<s:property value="logGrade"/>"/>
  <input type="hidden" name="voSystemLog.logOpresult" value="<s:property value="logOpresult"/>"/>
  <input type="hidden" name="voSystemLog.logOpIp" value="<s:property value="logOpip"/>"/>
  <input type="hidden" name="voSystemLog.logOpcontent" value="<s:property value="logOpcontent"/>"/>
  <input type="hidden" name="voSystemLog.logOpdate1" value="<s:date name="logOpStartdate" format="yyyy-MM-dd"/>"/>
  <input type="hidden" name="voSystemLog.logOpdate2" value="<s:date name="logOpEnddate" format="yyyy-MM-dd"/>"/>
  <p>共 <s:property value="page.totalCount"/> 条，第 <s:property value="page.pageNo"/> 页，每页 <s:property value="page.pageSize"/> 条。
    <input type="submit" value="导出全部符合条件的日志（log.txt）"/></p>
</form>
<form action="systemLog!delete.action" method="post" onsubmit="return joinChecked(this)">
<input type="hidden" name="logId"/>
<table border="1">
  <tr><th>选择</th><th>时间</th><th>操作人</th><th>IP</th><th>级别</th><th>内容</th><th>结果</th></tr>
  <s:iterator value="page.result">
  <tr>
    <td><input type="checkbox" value="<s:property value="logId"/>"/></td>
    <td><s:date name="logStartDate" format="yyyy-MM-dd HH:mm:ss"/></td>
    <td><s:property value="logOpname"/></td>
    <td><s:property value="logOpip"/></td>
    <td><s:property value="logGradeMap[logGrade]"/></td>
    <td><s:property value="logOpcontent"/></td>
    <td><s:property value="logresultMap[logOpresult]"/></td>
  </tr>
  </s:iterator>
</table>
<p><input type="submit" value="删除选中的日志"/></p>
</form>
</s:if>
</body>
</html>
