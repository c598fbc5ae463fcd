// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.gate.IGate;

import java.util.List;

public interface IStandardSalvo extends ISalvo {

	List<IGate> getGates();

	IGate getSynchroGate();

	ITofdSettings getTofdSettings();
}
