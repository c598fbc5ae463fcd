// Stand-in for the dtd2java XML binding library (fr.deli.xml.dtd2java), not available here:
// the class loader through which XmlReader makes the proxies of the model's interfaces.
package fr.deli.xml.dtd2java;

public class XmlClassLoader extends ClassLoader {

	public XmlClassLoader() {
		super(XmlClassLoader.class.getClassLoader());
	}
}
