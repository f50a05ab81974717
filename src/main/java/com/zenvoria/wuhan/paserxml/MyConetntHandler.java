/*
 * SAX handler that collects element text into mText. When a version or url element closes, it
 * stores the trimmed text in networkVersion or url. Callers read those two fields after parsing; a
 * field stays null if its element never appears.
 */
package com.zenvoria.wuhan.paserxml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析版本更新的 XML：<version> 最新版本号，<url> 安装包地址
 */
public class MyConetntHandler extends DefaultHandler {
	public String networkVersion;
	public String url;

	private StringBuilder mText = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		mText.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		mText.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Falls back to qName when a parser that is not namespace aware leaves localName empty.
		String name = (localName == null || localName.length() == 0) ? qName : localName;
		if ("version".equals(name)) {
			networkVersion = mText.toString().trim();
		} else if ("url".equals(name)) {
			url = mText.toString().trim();
		}
		mText.setLength(0);
	}
}
