// Plain nested lists for the organisation screens' trees: nodes are the actions' treeNodes
// (id, pid, text, value, checkstate, attributes); label(node) returns the element shown for a node.
// User nodes are leaves (a user's id may equal an organisation's).
function buildTree(ul, nodes, pid, label) {
	for (var i = 0; i < nodes.length; i++) {
		if (nodes[i].pid == pid) {
			var li = document.createElement('li');
			li.appendChild(label(nodes[i]));
			var sub = document.createElement('ul');
			li.appendChild(sub);
			ul.appendChild(li);
			if (nodes[i].value != 'user') {
				buildTree(sub, nodes, nodes[i].id, label);
			}
		}
	}
}

// A link that runs onclick, or a check box of the given name, followed by the node's text.
function nodeLink(text, onclick) {
	var a = document.createElement('a');
	a.href = '#';
	a.appendChild(document.createTextNode(text));
	a.onclick = function() { onclick(); return false; };
	return a;
}

function nodeCheck(name, value, text, checked) {
	var label = document.createElement('label');
	var box = document.createElement('input');
	box.type = 'checkbox';
	box.name = name;
	box.value = value;
	box.checked = checked;
	label.appendChild(box);
	label.appendChild(document.createTextNode(text));
	return label;
}

// The values of the checked boxes of that name, comma-separated.
function checkedValues(name) {
	var boxes = document.getElementsByName(name), values = [];
	for (var i = 0; i < boxes.length; i++) {
		if (boxes[i].checked) {
			values.push(boxes[i].value);
		}
	}
	return values.join(',');
}

// The text a GET of this URL answers (synchronous: the checks run before a form is sent).
function answer(url) {
	var request = new XMLHttpRequest();
	request.open('GET', url, false);
	request.send(null);
	return request.responseText;
}
