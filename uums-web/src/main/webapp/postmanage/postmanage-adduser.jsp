<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>岗位用户</title></head>
<body>
<h2>岗位用户：<s:property value="wholepost.postName"/></h2>
<%-- treeNodes: the organisations linked to the post and their users (user node id "userId&orgId");
     postUsers: ",userId&orgId,...," already on the post. savePostUser answers a script for the modal
     dialog this page was opened in; it runs in the hidden frame, and this page then goes back to the list. --%>
<textarea id="treeNodes" style="display:none"><s:property value="treeNodes"/></textarea>
<input type="hidden" id="postUsers" value="<s:property value="postUsers"/>"/>
<form action="postmanage!savePostUser.action" method="post" target="answer"
      onsubmit="document.getElementById('answer').sent = true; return joinChecked(this);">
  <input type="hidden" name="userOrgIds"/>
  <input type="hidden" name="wpId" value="<s:property value="wpId"/>"/>
  <div id="tree"></div>
  <p><input type="submit" value="保存"/> <a href="postmanage!list.action">返回列表</a></p>
</form>
<iframe id="answer" name="answer" style="display:none" onload="if (this.sent) location = 'postmanage!list.action';"></iframe>
<script type="text/javascript">
var nodes = JSON.parse(document.getElementById('treeNodes').value);
var postUsers = document.getElementById('postUsers').value;
// Struts would join several userOrgIds fields with ", ", but savePostUser splits at ",": the ticked users go as one field.
function joinChecked(form) {
  var values = [];
  for (var i = 0; i < form.elements.length; i++) {
    if (form.elements[i].type == 'checkbox' && form.elements[i].checked) values.push(form.elements[i].value);
  }
  form.userOrgIds.value = values.join(',');
  return true;
}
// Nested lists from the flat node list: children of pid under their parent, a checkbox per user.
function build(pid, parent) {
  var list = document.createElement('ul');
  for (var i = 0; i < nodes.length; i++) {
    if (nodes[i].pid != pid) continue;
    var item = document.createElement('li');
    if (nodes[i].value == 'user') {
      var box = document.createElement('input');
      box.type = 'checkbox';
      box.value = nodes[i].id;
      box.checked = postUsers.indexOf(',' + nodes[i].id + ',') >= 0;
      item.appendChild(box);
    }
    item.appendChild(document.createTextNode(nodes[i].text));
    build(nodes[i].id, item);
    list.appendChild(item);
  }
  if (list.firstChild) parent.appendChild(list);
}
build('-1', document.getElementById('tree'));
</script>
</body>
</html>
