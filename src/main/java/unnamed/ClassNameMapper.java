package unnamed;

/** Maps a class name to the name it is built under, through {@link MemberNameResolver}. */
public final class ClassNameMapper {

	private ClassNameMapper() {
	}

	public static String mapClassName(String className) {
		return MemberNameResolver.mapDescriptor(className);
	}
}
