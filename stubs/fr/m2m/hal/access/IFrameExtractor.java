// Stand-in for M2M's HAL (fr.m2m.hal.access), the reader of an acquisition's binary frames (acq_files/), not available here.
package fr.m2m.hal.access;

public interface IFrameExtractor {

	interface IImageData {
	}
}
