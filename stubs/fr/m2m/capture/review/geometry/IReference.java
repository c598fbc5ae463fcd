// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.geometry;

public interface IReference {

	IGlobalPoint getOrigin();

	IVector getLocalXVector();

	IVector getLocalYVector();

	IVector getLocalZVector();

	ILocalPoint convertToLocal(IGlobalPoint pointInRef);

	IGlobalPoint convertToGlobal(ILocalPoint pointInLocal);
}
