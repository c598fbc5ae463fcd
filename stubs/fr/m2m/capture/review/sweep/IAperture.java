// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.sweep;

import java.util.Set;

public interface IAperture {

	Set<Integer> getEmmissionChannels();

	Set<Integer> getReceptionChannels();
}
