package unnamed;

import java.util.Enumeration;

/**
 * Creates storage nodes of the kind Settings selects, with useLoNames taking precedence over
 * useEmptyResources.
 */
public class NameFactory {
    public static DataSource createChild(DataSource parent, String base, String suffix) {
        DataSource node;
        final EmptyResource resource;
        if (Settings.useLoNames) {
            node = new LoNode(parent, base, suffix);
        } else if (Settings.useEmptyResources) {
            resource = new EmptyResource(base + suffix);
            // The empty resource is given the parent's bytes rather than a link to the parent.
            resource.setData(parent.readBytes());
            return resource;
        } else {
            // In this mode the parent must be a DefaultNode, or the cast throws.
            node = new DefaultNode((DefaultNode)parent, base, suffix);
        }

        return node;
    }

    public static DataSource createNode(String base, String suffix) {
        DataSource node;
        if (Settings.useLoNames) {
            node = new LoNode(base, suffix);
        } else if (Settings.useEmptyResources) {
            node = new EmptyResource(base + suffix);
        } else {
            node = new DefaultNode(base, suffix);
        }

        return node;
    }

    public static boolean deletePath(String path) {
        if (Settings.useLoNames) {
            return LoNode.deletePath(path);
        } else {
            // Empty resources report success without deleting anything.
            return Settings.useEmptyResources ? true : DefaultNode.deletePath(path);
        }
    }

    /**
     * Joins the IDs of contents with nonzero size using underscores, and returns null if none
     * qualify. Example: IDs a and b with sizes 5 and 7 give "a_b".
     */
    public static String joinNames(Enumeration contents) {
        StringBuffer buffer = null;

        while(contents.hasMoreElements()) {
            MediaContent content;
            if ((content = (MediaContent)contents.nextElement()).getSize() != 0L) {
                String contentId = content.getContentId();
                if (buffer == null) {
                    buffer = new StringBuffer(contentId);
                } else {
                    buffer.append('_');
                    buffer.append(contentId);
                }
            }
        }

        return buffer == null ? null : buffer.toString();
    }
}
