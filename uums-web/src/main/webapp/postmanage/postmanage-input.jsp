<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>岗位信息</title>
<script type="text/javascript">
// A new name, or a changed one, is checked by checkPostName first; its answer, if any, is shown and nothing is saved.
function checkPostName(form) {
  if (form.postName.value != form.oldPostName.value) {
    var request = new XMLHttpRequest();
    request.open('GET', 'postmanage!checkPostName.action?postName=' + encodeURIComponent(form.postName.value), false);
    request.send(null);
    if (request.responseText != '') { alert(request.responseText); return false; }
  }
  document.getElementById('answer').sent = true;
  return true;
}
</script>
</head>
<body>
<h2>岗位信息</h2>
<%-- save answers a script for the modal dialog this page was opened in (window.dialogArguments); it runs
     in the hidden frame, and this page then goes back to the list. --%>
<form action="postmanage!save.action" method="post" target="answer" onsubmit="return checkPostName(this)">
  <input type="hidden" name="wpId" value="<s:property value="wpId"/>"/>
  <input type="hidden" name="postId" value="<s:property value="postId"/>"/>
  <input type="hidden" name="oldPostName" value="<s:property value="postName"/>"/>
  <p>岗位名称：<input type="text" name="postName" value="<s:property value="postName"/>"/></p>
  <p>岗位描述：<input type="text" name="postDescription" value="<s:property value="postDescription"/>"/></p>
  <p>排序号：<input type="text" name="postSequence" value="<s:property value="postSequence"/>"/></p>
  <p>全局岗位（所有机构都有）：<select name="postIsoverall">
      <option value="0">否</option>
      <option value="1" <s:if test='postIsoverall == "1"'>selected</s:if>>是</option>
    </select></p>
  <p><input type="submit" value="保存"/> <a href="postmanage!list.action">返回列表</a></p>
</form>
<iframe id="answer" name="answer" style="display:none" onload="if (this.sent) location = 'postmanage!list.action';"></iframe>
</body>
</html>
