// Stand-in for the dtd2java XML binding library (fr.deli.xml.dtd2java), not available here:
// reads an XML file with the JDK's DOM parser and serves its elements through the model's interfaces.
// A getter's XML name is its name after "get", decapitalized: a String or primitive result is the attribute
// of that name; an interface result is the first child element of that name; getXs() / getXs(int) /
// getXsLength() of an interface array are the child elements named x; of a primitive array, the values of
// the attribute xs separated by spaces.
package fr.deli.xml.dtd2java;

import java.beans.Introspector;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XmlReader {

	private final XmlClassLoader loader;
	/** One element always gives the same object. */
	private final Map<Element, Object> proxies = new IdentityHashMap<>();

	public XmlReader(XmlClassLoader loader) {
		this.loader = loader;
	}

	/** Gives the file's root element, whatever its name, as the given interface. */
	public <T> T read(File file, Class<T> type) throws IOException {
		try {
			return type.cast(proxy(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement(), type));
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(file + ": " + e.getMessage(), e);
		}
	}

	private Object proxy(Element element, Class<?> type) {
		return proxies.computeIfAbsent(element,
				e -> Proxy.newProxyInstance(loader, new Class<?>[] { type }, (proxy, method, args) -> get(e, proxy, method, args)));
	}

	private Object get(Element element, Object proxy, Method method, Object[] args) {
		if (method.getDeclaringClass() == Object.class) {
			switch (method.getName()) {
			case "equals":
				return proxy == args[0];
			case "hashCode":
				return System.identityHashCode(proxy);
			default:
				return element.getTagName();
			}
		}
		String name = Introspector.decapitalize(method.getName().substring(3));
		Class<?> result = method.getReturnType();
		if (name.endsWith("sLength") && result == int.class) {
			String list = name.substring(0, name.length() - "Length".length());
			return element.hasAttribute(list) ? values(element, list).length : children(element, singular(list)).size();
		}
		if (result.isInterface() && args != null) {
			return proxy(children(element, singular(name)).get((Integer) args[0]), result);
		}
		if (result.isArray() && result.getComponentType().isInterface()) {
			List<Element> children = children(element, singular(name));
			Class<?> item = result.getComponentType();
			Object array = Array.newInstance(item, children.size());
			for (int i = 0; i < children.size(); i++) {
				Array.set(array, i, proxy(children.get(i), item));
			}
			return array;
		}
		if (result.isInterface()) {
			List<Element> children = children(element, name);
			return children.isEmpty() ? null : proxy(children.get(0), result);
		}
		if (args != null) {
			return convert(values(element, name)[(Integer) args[0]], result);
		}
		if (result.isArray()) {
			if (!element.hasAttribute(name)) {
				return null;
			}
			String[] values = values(element, name);
			Object array = Array.newInstance(result.getComponentType(), values.length);
			for (int i = 0; i < values.length; i++) {
				Array.set(array, i, convert(values[i], result.getComponentType()));
			}
			return array;
		}
		return convert(element.hasAttribute(name) ? element.getAttribute(name) : null, result);
	}

	private static String[] values(Element element, String name) {
		String value = element.getAttribute(name).trim();
		return value.isEmpty() ? new String[0] : value.split("\\s+");
	}

	private static String singular(String plural) {
		return plural.substring(0, plural.length() - 1);
	}

	private static List<Element> children(Element element, String tag) {
		List<Element> children = new ArrayList<>();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && ((Element) node).getTagName().equals(tag)) {
				children.add((Element) node);
			}
		}
		return children;
	}

	private static Object convert(String value, Class<?> type) {
		if (type == String.class) {
			return value;
		}
		if (type == boolean.class || type == Boolean.class) {
			return value != null && Boolean.parseBoolean(value.trim());
		}
		double number = value == null ? 0 : Double.parseDouble(value.trim());
		if (type == int.class || type == Integer.class) {
			return (int) number;
		}
		if (type == long.class || type == Long.class) {
			return (long) number;
		}
		if (type == float.class || type == Float.class) {
			return (float) number;
		}
		if (type == short.class || type == Short.class) {
			return (short) number;
		}
		return number;
	}
}
