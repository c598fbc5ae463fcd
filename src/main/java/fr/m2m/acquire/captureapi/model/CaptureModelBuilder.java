/*
 * Reads CaptureModel.xml from the given acquisition folder and maps it onto a CaptureModel with
 * XmlReader.
 */
package fr.m2m.acquire.captureapi.model;

import fr.deli.xml.dtd2java.XmlClassLoader;
import fr.deli.xml.dtd2java.XmlReader;
import fr.m2m.acquire.capturemodel.CaptureModel;

import java.io.File;
import java.io.IOException;

/** Lit le modèle capture (CaptureModel.xml) du dossier d'une acquisition. */
public class CaptureModelBuilder {

	public static CaptureModel buildCaptureModel(File folder, IM2kData data) throws IOException {
		return new XmlReader(new XmlClassLoader()).read(new File(folder, "CaptureModel.xml"), CaptureModel.class);
	}
}
