/*
 * Reads each R.java line by line into a map from type/name to id, then walks every folder of res/
 * to learn which resources it defines and which ids its files create with @+id, and last writes
 * the two XML files. Only a key found both in an R and in res/ gets a public entry, so an R may
 * name more than res/ holds and res/ may hold resources no R names. The R values are read in full
 * before res/ is scanned, since the @+id step needs them to pick which ids to pin.
 */
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pins the resources of a res/ folder to the ids that the given R classes hold, so that aapt writes
 * them with the same values: writes values/public.xml for every resource that res/ defines and an R
 * names, and values/pinned_ids.xml declaring each pinned @+id. Usage: PinIds RES_DIR R.java...
 * aapt 1 requires attr to be the package's first type, where the given R has anim: attr, anim and
 * array take type ids 01, 02 and 03 in that order, and keep their entry numbers.
 */
public class PinIds {
	/**
	 * The name of a nested class header becomes the resource type for the int fields that follow
	 * it.
	 */
	private static final Pattern CLASS = Pattern.compile("class (\\w+)\\s*\\{");
	/**
	 * Takes decimal or 0x hex values, both of which Long.decode reads.
	 */
	private static final Pattern FIELD = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)");
	private static final Pattern VALUE = Pattern.compile(
			"<(string-array|integer-array|string|color|dimen|style|array|attr|bool|integer|plurals|item|drawable)\\b[^>]*?name=\"([^\"]+)\"([^>]*)>");
	private static final Pattern TYPE = Pattern.compile("type=\"(\\w+)\"");
	private static final Map<String, Long> FIRST_TYPES = Map.of("attr", 0x01L, "anim", 0x02L, "array", 0x03L);
	private static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");

	public static void main(String[] args) throws IOException {
		Path res = Paths.get(args[0]);
		Map<String, Long> given = new LinkedHashMap<>();
		for (int i = 1; i < args.length; i++) {
			String type = null;
			for (String line : Files.readAllLines(Paths.get(args[i]))) {
				Matcher c = CLASS.matcher(line);
				// The outer R header is passed over, so type stays null and fields are ignored
				// until the first nested class.
				if (c.find() && !line.contains("final class R ")) {
					type = c.group(1);
					continue;
				}
				Matcher f = FIELD.matcher(line);
				if (type != null && !type.equals("styleable") && f.find()) {
					long value = Long.decode(f.group(2));
					if (FIRST_TYPES.containsKey(type)) {
						// Worked example: 0x7f040003 in anim gives 0x7f000003 after the mask,
						// which keeps the package byte and entry number, and 0x7f020003 once 02 is
						// put in the type byte.
						value = value & 0xff00ffffL | FIRST_TYPES.get(type) << 16;
					}
					// A later R with the same key overwrites the earlier value.
					given.put(type + "/" + f.group(1), value);
				}
			}
		}
		Set<String> defined = new TreeSet<>();
		Set<String> newIds = new TreeSet<>();
		try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
			for (Path dir : dirs) {
				// Qualifiers are dropped, so layout-land counts as layout and values-zh as values.
				String type = dir.getFileName().toString().split("-")[0];
				try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
					for (Path file : files) {
						String name = file.getFileName().toString();
						// Without this skip, the items this tool wrote on an earlier run would
						// count as defined ids, and the @+id step below would leave them out of
						// the new pinned_ids.xml.
						if (dir.getFileName().toString().equals("values") && name.equals("pinned_ids.xml")) {
							continue;
						}
						// Non-XML files such as PNGs are not read; their empty text defines no
						// values and creates no ids.
						String text = name.endsWith(".xml") ? new String(Files.readAllBytes(file), "UTF-8") : "";
						if (type.equals("values")) {
							Matcher v = VALUE.matcher(text);
							while (v.find()) {
								String kind = v.group(1);
								if (kind.equals("item")) {
									Matcher t = TYPE.matcher(v.group(0));
									// An item with no type attribute is passed over.
									if (!t.find()) {
										continue;
									}
									kind = t.group(1);
								} else if (kind.endsWith("array")) {
									kind = "array";
								}
								defined.add(kind + "/" + v.group(2));
							}
						} else {
							// The name runs up to the first dot, so ic_back.9.png gives
							// drawable/ic_back.
							defined.add(type + "/" + name.substring(0, name.indexOf('.') < 0 ? name.length() : name.indexOf('.')));
						}
						Matcher id = NEW_ID.matcher(text);
						while (id.find()) {
							newIds.add(id.group(1));
						}
					}
				}
			}
		}
		StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		for (String id : newIds) {
			// An id is pinned only if an R holds it and no values file defines it; adding it to
			// defined lets the public loop below emit it.
			if (given.containsKey("id/" + id) && !defined.contains("id/" + id)) {
				defined.add("id/" + id);
				ids.append("\t<item type=\"id\" name=\"").append(id).append("\"/>\n");
			}
		}
		// The TreeSet gives the entries in order of type, then name.
		for (String key : defined) {
			Long value = given.get(key);
			if (value != null) {
				String[] parts = key.split("/");
				pub.append("\t<public type=\"").append(parts[0]).append("\" name=\"").append(parts[1])
						.append("\" id=\"0x").append(Long.toHexString(value)).append("\"/>\n");
			}
		}
		// Both files are rewritten on every run, even when they hold no entries.
		Files.createDirectories(res.resolve("values"));
		Files.write(res.resolve("values/public.xml"), (pub + "</resources>\n").getBytes("UTF-8"));
		Files.write(res.resolve("values/pinned_ids.xml"), (ids + "</resources>\n").getBytes("UTF-8"));
	}
}
