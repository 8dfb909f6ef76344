/*
 * Collects the character data of each element and, when an element named count in any letter case
 * closes, parses that text as an int for getCount to return. The buffer is made in startDocument
 * and cleared at every start tag.
 */
package com.nhn.android.navernotice;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewNoticeCountXMLHandler extends DefaultHandler {
    private int count;
    private StringBuilder text;

    public NewNoticeCountXMLHandler() {
    }

    public void startDocument() {
        this.text = new StringBuilder();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        this.text.setLength(0);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (localName.equalsIgnoreCase("count")) {
            // The text holds all characters since the most recent start tag. Empty or non-numeric
            // text throws NumberFormatException, and with several count elements the last one
            // wins.
            this.count = Integer.parseInt(this.text.toString().trim());
        }
    }

    public void characters(char[] ch, int start, int length) {
        for(int i = start; i < start + length; ++i) {
            this.text.append(ch[i]);
        }
    }

    public int getCount() {
        return this.count;
    }
}
