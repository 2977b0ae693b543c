package unnamed;

import java.util.ArrayList;

import geometry.Matrix4;

/** A folder (track) of a Document4: named keyframe entries under one transform, played in a camera mode. */
public class Folder extends Marker2
{
	private String name;
	private Matrix4 transform;
	private CameraMode2 mode;
	private final ArrayList<BaseEntry> entries = new ArrayList<BaseEntry>();

	public Folder(Document4 document, String name, String note, long time, Matrix4 transform) {
		this.name = name;
		this.transform = transform;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Matrix4 getTransform() {
		return transform;
	}

	public void setTransform(Matrix4 transform) {
		this.transform = transform;
	}

	public CameraMode2 getMode() {
		return mode;
	}

	public void setMode(CameraMode2 mode) {
		this.mode = mode;
	}

	public ArrayList<BaseEntry> getEntries() {
		return entries;
	}

	/** The keyframes of the folder, side by side. */
	@Override
	public ArrayList<BaseEntry> getSiblings() {
		return getEntries();
	}

	/** The folder's transform, as the scene's matrix. */
	@Override
	public c.AffineMatrix getMatrix() {
		if (transform == null) {
			return null;
		}
		final c.AffineMatrix m = new c.AffineMatrix();
		m.m00 = transform.m00; m.m01 = transform.m01; m.m02 = transform.m02; m.m03 = transform.m03;
		m.m10 = transform.m10; m.m11 = transform.m11; m.m12 = transform.m12; m.m13 = transform.m13;
		m.m20 = transform.m20; m.m21 = transform.m21; m.m22 = transform.m22; m.m23 = transform.m23;
		m.m30 = transform.m30; m.m31 = transform.m31; m.m32 = transform.m32; m.m33 = transform.m33;
		return m;
	}

	/** Where the folder is shown in its document: its name. */
	public String getPath() {
		return getName();
	}

	/** Adds the keyframes that are not in the folder yet. */
	public void addKeyframes(ArrayList<Keyframe> keyframes) {
		for (Keyframe keyframe : keyframes) {
			if (!entries.contains(keyframe)) {
				entries.add(keyframe);
			}
		}
	}
}
