/*
 * Tree node holding a tag, its own text and a list of child nodes; it is the in-memory form of
 * XML. find checks the node itself and then searches its children depth-first, ignoring case. get
 * and set use find to read or write the matching node's text.
 */
package com.fenrinor.manyi;

import java.util.ArrayList;
import java.util.List;

/**
 * 与数据对应的结点元素的实现，属性存放文本或者子结点元素
 * 
 * 
 */
public class Element {
	private String tag = "";
	private String text = "";

	private List<Element> children = new ArrayList<Element>();

	/**
	 * 构造方法
	 */
	public Element(String tag) {
		if (tag != null) {
			this.tag = tag;
		}
	}

	/**
	 * 构造方法
	 */
	public Element(String tag, String text) {
		// If either argument is null, both tag and text stay empty.
		if (tag != null && text != null) {
			this.tag = tag;
			this.text = text;
		}
	}

	/**
	 * 获取结点名
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * 设置结点名
	 */
	public void setTag(String tag) {
		if (tag != null) {
			this.tag = tag;
		}
	}

	/**
	 * 根据结点名，递归查找子结点中是否有对应的结点
	 * 
	 * @param tag
	 *            目标结点名
	 * @return 找到则返回对象，否则返回null
	 */
	public Element find(String tag) {
		// A null tag never matches, since equalsIgnoreCase(null) is false.
		if (this.tag.equalsIgnoreCase(tag)) {
			return this;
		} else if (children == null || children.isEmpty()) {
			return null;
		} else {
			Element dom = null;
			for (Element child : children) {
				dom = child.find(tag);
				if (dom != null) {
					break;
				}
			}

			return dom;
		}
	}

	/**
	 * 根据结点名，获取对应结点元素的文本，找到结点的规则同find方法。
	 * 
	 * @return 找到为对应文本，否则返回""
	 */
	public String get(String tag) {
		Element dom = find(tag);
		return dom != null ? dom.getText() : "";
	}

	/**
	 * 设置结点的文本，与<code>get</code>类似，先找出对应的结点进行设置。
	 * 
	 * @param tag
	 *            结点名
	 */
	public void set(String tag, String text) {
		Element dom = find(tag);
		// Only a miss adds a new direct child; a match anywhere in the subtree, including this
		// node itself, is updated in place.
		if (dom == null) {
			children.add(new Element(tag, text));
		} else {
			dom.setText(text);
		}
	}

	/**
	 * 获取本身的文本
	 */
	public String getText() {
		return text;
	}

	/**
	 * 设置本身的文本
	 */
	public void setText(String text) {
		if (text != null) {
			this.text = text;
		}
	}

	/**
	 * 获取子结点集合元素
	 */
	public List<Element> getChildren() {
		return children;
	}

	/**
	 * 是否含有子结点
	 * 
	 * @return 包含结点返回false，否则返回true
	 */
	public boolean isLeaf() {
		return children == null || children.size() == 0;
	}
}
