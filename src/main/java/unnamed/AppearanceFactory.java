/*
 * Builds string keys for Java3D appearances and turns such a key back into a new Appearance.
 * createKey joins a colour role, style name, sub-style, transparency name, ARGB colour and detail
 * flag with a separator. createAppearance splits the key at the same separator and reads the
 * fields by position. It then fills the appearance from caches keyed by style name, cloning each
 * cached component so that later changes to the appearance leave the cache untouched.
 */
package unnamed;

import java.awt.Color;
import java.util.Map;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TransparencyAttributes;

/** Makes the cache keys of {@link AppearanceStyles} and the Java3D appearances they stand for. */
public class AppearanceFactory {

	/**
	 * Joins the key fields; the fields only come back in order when none of them contains this
	 * character.
	 */
	private static final String SEPARATOR = "|";

	private String textureName;

	private String texturePath;

	/** The factory of a texture's appearance: its name and image file; the flag is taken as it comes. */
	public static AppearanceFactory create(String textureName, boolean flag, String texturePath) {
		final AppearanceFactory factory = new AppearanceFactory();
		factory.textureName = textureName;
		factory.texturePath = texturePath;
		return factory;
	}

	/**
	 * The key of an appearance: the colour role, the style name, the sub-style, the transparency name, the colour
	 * (RGB, empty for none) and the detail flag, joined.
	 */
	public static String createKey(ColorRole selectionState, String frameGroup, String key, String suffix,
			Color color, Viewport viewport, boolean lowDetail, Map<String, TransparencyAttributes> transparencyCache,
			Map<String, PolygonAttributes> polygonCache, Map<String, LineAttributes> lineCache,
			Map<String, PointAttributes> pointCache, Map<String, Material> materialCache) {
		// For example, a selected role, style "wall", no sub-style, transparency "glass", opaque
		// red and full detail give "SELECTED|wall||glass|-65536|false", since getRGB of opaque red
		// is -65536.
		return String.join(SEPARATOR, selectionState == null ? ColorRole.UNSELECTED.name() : selectionState.name(),
				frameGroup == null ? "" : frameGroup, key == null ? "" : key, suffix == null ? "" : suffix,
				color == null ? "" : Integer.toString(color.getRGB()), Boolean.toString(lowDetail));
	}

	/** A new appearance for a key made by {@link #createKey}, its attributes taken from the caches by style name. */
	public static Appearance createAppearance(String key, Map<String, TransparencyAttributes> transparencyCache,
			Map<String, PolygonAttributes> polygonCache, Map<String, LineAttributes> lineCache,
			Map<String, PointAttributes> pointCache, Map<String, Material> materialCache, LineAttributes lineAttributes,
			RenderingAttributes renderingAttributes, float lineScale, float baseRadius, float doubleRadius,
			float shininess) {
		// The limit of -1 keeps trailing empty fields, so a key whose last fields are empty still
		// splits into all six parts.
		final String[] parts = key.split(java.util.regex.Pattern.quote(SEPARATOR), -1);
		final ColorRole role = ColorRole.valueOf(parts[0]);
		final String style = parts[1];
		final String transparency = parts[3];
		// The second argument keeps the alpha that getRGB packed into the top byte, so a
		// translucent colour survives the round trip.
		final Color color = parts[4].isEmpty() ? null : new Color(Integer.parseInt(parts[4]), true);
		final boolean lowDetail = Boolean.parseBoolean(parts[5]);

		final Appearance appearance = new Appearance();
		// These capabilities let the transparency and polygon attributes be read and replaced
		// after the appearance is live; the material can only be read.
		appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
		appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);

		final Geometry2.Mesh colorVector = AppearanceStyles.resolveStateVector(role, style, color);
		// Low detail uses flat, unlit colouring; otherwise the colour becomes the diffuse colour
		// of a lit material.
		if (lowDetail) {
			appearance.setColoringAttributes(new ColoringAttributes(colorVector, ColoringAttributes.SHADE_FLAT));
		} else {
			Material material = materialCache.get(style);
			if (material != null) {
				// Cloning keeps the shared cached material from taking this appearance's diffuse
				// colour.
				material = (Material) material.cloneNodeComponent(true);
			} else {
				material = new Material();
				material.setLightingEnable(true);
				material.setShininess(shininess);
			}
			material.setDiffuseColor(colorVector);
			appearance.setMaterial(material);
		}

		LineAttributes line = lineCache.get(style);
		// Falls back to the given line attributes, cloned so that scaling does not change them;
		// for example, width 2 with lineScale 1.5 becomes 3.
		line = (LineAttributes) (line != null ? line : lineAttributes).cloneNodeComponent(true);
		line.setLineWidth(line.getLineWidth() * lineScale);
		appearance.setLineAttributes(line);

		final PointAttributes point = pointCache.get(style);
		if (point != null) {
			appearance.setPointAttributes((PointAttributes) point.cloneNodeComponent(true));
		}
		final PolygonAttributes polygon = polygonCache.get(style);
		if (polygon != null) {
			appearance.setPolygonAttributes((PolygonAttributes) polygon.cloneNodeComponent(true));
		}
		// An empty transparency name falls back to the style's own transparency entry.
		final TransparencyAttributes transparent = transparencyCache
				.get(transparency.isEmpty() ? style : transparency);
		if (transparent != null) {
			appearance.setTransparencyAttributes((TransparencyAttributes) transparent.cloneNodeComponent(true));
		}
		// The rendering attributes are set without cloning, so every appearance made with them
		// shares one object.
		appearance.setRenderingAttributes(renderingAttributes);
		return appearance;
	}
}
