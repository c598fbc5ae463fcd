/*
 * Parses the file at the given path into an IM2kData with XmlReader and an XmlClassLoader; read
 * failures surface as IOException.
 */
package fr.m2m.acquire.captureapi.model;

import fr.deli.xml.dtd2java.XmlClassLoader;
import fr.deli.xml.dtd2java.XmlReader;

import java.io.File;
import java.io.IOException;

/** Lit la configuration M2k (M2kConfig.xml) d'une acquisition. */
public class M2kDataBuilder {

	public static IM2kData build(String path) throws IOException {
		return new XmlReader(new XmlClassLoader()).read(new File(path), IM2kData.class);
	}
}
