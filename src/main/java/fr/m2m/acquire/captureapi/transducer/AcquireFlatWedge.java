package fr.m2m.acquire.captureapi.transducer;

import fr.m2m.capture.review.transducer.IFlatWedge;

/**
 * Implementation of interface IFlatWedge interface: the wedge's sizes and speed, as AcquireWedge gives them
 */
public class AcquireFlatWedge extends AcquireWedge implements IFlatWedge {
}
