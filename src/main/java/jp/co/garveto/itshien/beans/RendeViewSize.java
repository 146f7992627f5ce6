/*
 * Holds one four-slot int array of left, top, right and bottom bounds, which setSize overwrites in
 * place and getSize returns directly.
 */
package jp.co.garveto.itshien.beans;

public class RendeViewSize {

	private int participantsSize[] = new int[4];

	public int[] getSize() {
		return participantsSize;
	}

	public void setSize(int left, int top, int right, int bottom) {
		participantsSize[0] = left;
		participantsSize[1] = top;
		participantsSize[2] = right;
		participantsSize[3] = bottom;
	}
}
