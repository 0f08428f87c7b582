/*
 * Reads skin/skin_config.xml from the app assets into a DOM tree in the constructor. It records
 * the root element's version attribute and turns every skin element beneath the root into a
 * SkinItem, in document order. Missing attributes leave the defaults: version 0, tag "default" and
 * versionCode 1. A missing asset or malformed XML throws from the constructor, and a non-numeric
 * version or versionCode throws NumberFormatException.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SkinConfigReader {
    public int version;
    public List<SkinItem> configItems = new ArrayList<>();

    public SkinConfigReader(Context context) throws IOException, ParserConfigurationException, SAXException {
        AssetManager manager = context.getResources().getAssets();
        InputStream inputStream = manager.open("skin/skin_config.xml");
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            document = builder.parse(inputStream);
        } finally {
            // The stream is closed before the tree is walked, because the parsed Document no
            // longer needs it.
            inputStream.close();
        }
        Element skinConfig = document.getDocumentElement();

        if (skinConfig.hasAttribute("version")) {
            version = Integer.parseInt(skinConfig.getAttribute("version"));
        }

        // getElementsByTagName searches all descendants, so skin elements nested at any depth are
        // included.
        NodeList skins = skinConfig.getElementsByTagName("skin");
        for (int i = 0; i < skins.getLength(); i++) {
            Element skinElement = (Element) skins.item(i);
            SkinItem skinItem = new SkinItem();
            skinItem.skinId = skinElement.getAttribute("id");

            if (skinElement.hasAttribute("tag")) {
                skinItem.tag = skinElement.getAttribute("tag");
            }

            if (skinElement.hasAttribute("versionCode")) {
                skinItem.versionCode = Integer.parseInt(skinElement.getAttribute("versionCode"));
            }

            configItems.add(skinItem);
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller affect this reader.
     */
    public List<SkinItem> getConfigItems() {
        return configItems;
    }

    @Override
    public String toString() {
        return "SkinConfig{" +
                "version=" + version +
                ", configItems=" + configItems +
                '}';
    }

    public static class SkinItem {
        public String skinId;
        public String tag = "default";
        public int versionCode = 1;

        @Override
        public String toString() {
            return "Item{" +
                    "mSkinId='" + skinId + '\'' +
                    ", mTag='" + tag + '\'' +
                    ", versionCode=" + versionCode +
                    '}';
        }
    }
}
