/*
 * Converts between Element trees and XML text with Android's XmlSerializer and XmlPullParser.
 * Serializing walks the tree recursively, writing a leaf's text or else only its children, and
 * never writes attributes. Parsing turns each attribute into a child Element through Element.set
 * and nests children by recursing at each inner start tag. So a round trip can change the shape:
 * <a x="1"/> parses to a with child x holding "1" and serializes back as <a><x>1</x></a>.
 */
package com.fenrinor.manyi;

import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 数据序列化操作类
 * 
 */

public final class DomManager {

	private DomManager() {

	}

	/**
	 * 将结点元素序列化为数据
	 * 
	 * @param dom
	 *            单个数据结点
	 * @param writeHead
	 *            是否写头
	 * @return 字符串序列
	 */
	public static String serializeDom(Element dom, boolean writeHead) {
		// On IOException the method returns the empty string, not a partial document.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		String enckey = "utf-8";

		String xml = "";
		try {
			List<Element> doms = new ArrayList<Element>();
			doms.add(dom);

			serializeDom(doms, writeHead, output, enckey);

			xml = new String(output.toByteArray(), enckey);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return xml;
	}

	/**
	 * 将结点集合序列化为数据
	 * 
	 * @param doms
	 *            结点Element集合
	 * @param needhead
	 *            是否写xml头
	 * @param output
	 *            输出流
	 * @param charset
	 *            编码选择
	 */
	public static void serializeDom(List<Element> doms, boolean needhead, OutputStream output, String charset)
			throws IOException {
		// A null argument returns without writing anything, not even the header.
		if ((doms == null) || (output == null) || (charset == null)) {
			return;
		}

		XmlSerializer xmlSerializer = Xml.newSerializer(); // 获取对象
		xmlSerializer.setOutput(output, charset);

		if (needhead) {
			xmlSerializer.startDocument(charset, true); // 写入xml版本，是否独立
		}

		writeElements(xmlSerializer, doms);

		xmlSerializer.endDocument();
	}

	/**
	 * 写结点集合元素数据
	 * 
	 * @param serializer
	 *            xml序列化器
	 * @param doms
	 *            结点集合元素
	 */
	private static void writeElements(XmlSerializer serializer, List<Element> doms) throws IOException {
		for (Element dom : doms) {
			String tag = dom.getTag();

			serializer.startTag(null, tag);

			// A node with children has its own text dropped; only the children are written.
			if (dom.isLeaf()) {
				serializer.text(dom.getText());
			} else {
				writeElements(serializer, dom.getChildren());
			}

			serializer.endTag(null, tag);
		}
	}

	/**
	 * 根据字符串序列，解析返回数据结点
	 * 
	 * @param data
	 *            序列数据
	 * @return 被解析完的根结点
	 */
	public static Element parseData(String data) {
		Element dom = null;
		if (TextUtils.isEmpty(data)) {
			return dom;
		}

		XmlPullParser parser = Xml.newPullParser(); // 获取解析者对象
		try {
			parser.setInput(new StringReader(data));

			List<Element> doms = new ArrayList<Element>();
			// Only the first top-level element is returned; malformed XML yields null through the
			// empty catch below.
			parseElements(parser, doms);

			if (!doms.isEmpty()) {
				dom = doms.get(0);
			}
		} catch (XmlPullParserException e) {
			// 格式错误的数据返回null
		} catch (IOException e) {
			e.printStackTrace();
		}

		return dom;
	}

	/**
	 * 解析获取数据结点集合
	 * 
	 * @param parser
	 *            xml解析器
	 * @param doms
	 *            用于填充解析结点元素的集合
	 */
	private static void parseElements(XmlPullParser parser, List<Element> doms) throws XmlPullParserException,
			IOException {
		int eventType = parser.getEventType();

		Element dom = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// dom is null while this level waits for a sibling's start tag. A start tag seen
				// while dom is set belongs to a child, so parsing recurses into dom's children,
				// starting from that same event.
				if (dom == null) {
					dom = new Element(parser.getName());
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						dom.set(parser.getAttributeName(i), parser.getAttributeValue(i));
					}

					doms.add(dom);
				} else {
					// The recursive call returns on the parent's end tag, so dom is cleared and
					// the next start tag here begins a sibling. For <r><a/><b/></r>, r is created
					// here, a starts the recursion that builds a and b, and </r> ends it.
					parseElements(parser, dom.getChildren());
					dom = null;
				}

				break;

			case XmlPullParser.END_TAG:
				if (dom == null) {
					// An end tag with no open element at this level is the parent's closing tag.
					return;
				}
				dom = null;
				break;

			case XmlPullParser.TEXT:
				if (dom != null) {
					// setText overwrites, so whitespace between a start tag and its first child
					// becomes the node's text; text after a child is ignored because dom is null
					// by then.
					dom.setText(parser.getText());
				}
				break;

			default:
				break;
			}

			eventType = parser.next();
		}
	}
}
