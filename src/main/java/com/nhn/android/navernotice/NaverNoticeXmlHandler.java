package com.nhn.android.navernotice;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the notice list of the notice server: one &lt;notice&gt; element per notice, one child
 * element per field. At the end of the document the list goes to the manager, if one is given.
 */
public class NaverNoticeXmlHandler extends DefaultHandler {
	private final NaverNoticeManager manager;
	private final List<NaverNoticeData> noticeList = new ArrayList<NaverNoticeData>();
	private NaverNoticeData current;
	private final StringBuilder text = new StringBuilder();

	public NaverNoticeXmlHandler(NaverNoticeManager manager) {
		this.manager = manager;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		text.setLength(0);
		if ("notice".equalsIgnoreCase(name(localName, qName))) {
			current = new NaverNoticeData();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String name = name(localName, qName);
		if (current == null) {
			return;
		}
		if ("notice".equalsIgnoreCase(name)) {
			noticeList.add(current);
			current = null;
			return;
		}
		String value = text.toString().trim();
		try {
			if ("seq".equalsIgnoreCase(name)) current.setSeq(value);
			else if ("type".equalsIgnoreCase(name)) current.setType(value);
			else if ("closeOpt".equalsIgnoreCase(name)) current.setCloseOp(value);
			else if ("provide".equalsIgnoreCase(name)) current.setProvide(value);
			else if ("title".equalsIgnoreCase(name)) current.setTitle(value);
			else if ("content".equalsIgnoreCase(name)) current.setContent(value);
			else if ("body".equalsIgnoreCase(name)) current.setBody(value);
			else if ("linkUrl".equalsIgnoreCase(name)) current.setLinkURL(value);
			else if ("updateVersion".equalsIgnoreCase(name)) current.setUpdateVersion(value);
			else if ("required".equalsIgnoreCase(name)) current.setRequired(value);
			else if ("updateVersionName".equalsIgnoreCase(name)) current.setUpdateVersionName(value);
			else if ("osVersion".equalsIgnoreCase(name)) current.setOsVersion(value);
			else if ("expsStartDate".equalsIgnoreCase(name)) current.setExpsStartDate(value);
			else if ("expsEndDate".equalsIgnoreCase(name)) current.setExpsEndDate(value);
			else if ("expsStartTime".equalsIgnoreCase(name)) current.setExpsStartTime(value);
			else if ("expsEndTime".equalsIgnoreCase(name)) current.setExpsEndTime(value);
			else if ("appStoreYN".equalsIgnoreCase(name)) current.setAppStoreYN(value);
		} catch (NumberFormatException e) {
			throw new SAXException("bad " + name + ": " + value);
		}
	}

	@Override
	public void endDocument() {
		if (manager != null) {
			manager.setNoticeList(noticeList);
		}
	}

	public List<NaverNoticeData> getNoticeList() {
		return noticeList;
	}

	private static String name(String localName, String qName) {
		return (localName == null || localName.length() == 0) ? qName : localName;
	}
}
