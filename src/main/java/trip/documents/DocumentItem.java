/*
 * A document list entry that moves between a DocumentEntry, a Bundle and list diffing.
 * fromDocument derives the type, image file name and storage path from the entry. fromBundle and
 * toBundle carry only seven fields under the same keys, so the downloaded, local, fileType,
 * version, revision and segmentType fields are lost on a round trip. Identity, used by equals and
 * hashCode, is the document id plus version and revision. areContentsTheSame compares all fields
 * except segmentType.
 */
package trip.documents;

import app.tasks.SqlBuilder;

import android.os.Bundle;

import java.util.Objects;

import model.DocumentEntry;
import ui.list.Identifiable;

public final class DocumentItem implements Identifiable {

    public int type;
    public String path;
    public String title;
    public String imageFileName;
    public String url;
    public boolean downloaded;
    public boolean local;
    public String fileType;
    public int documentId;
    public int version;
    public String revision;
    public boolean tripInfoDocument;
    public String segmentType;

    /**
     * Reads the keys that toBundle writes; any field not in the bundle keeps its Java default.
     */
    public static DocumentItem fromBundle(final Bundle b) {
        DocumentItem di = new DocumentItem();
        di.imageFileName = b.getString("imageFileName");
        di.path = b.getString("path");
        di.url = b.getString("url");
        di.title = b.getString("title_doc");
        di.documentId = b.getInt("id");
        di.type = b.getInt("type");
        di.tripInfoDocument = b.getBoolean("isTripInfoDocument");
        return di;
    }

    public static DocumentItem fromDocument(final DocumentEntry d, final boolean isTripInfoDocument) {
        final int id = d.id;
        final String url = d.presignedUrl;
        DocumentItem di = new DocumentItem();
        di.documentId = id;
        di.title = d.fileName;
        // The type is derived from the presigned URL, not from the file name.
        di.type = DocumentEntry.typeOf(url);
        di.imageFileName = SqlBuilder.concat(id, "doc_");
        di.url = url;
        // A negative id gets "/tmp" appended. With directory "docs", id -3 gives "docs/tmp" and id
        // 5 gives "docs".
        di.path = d.directory + (id < 0 ? "/tmp" : "");
        di.tripInfoDocument = isTripInfoDocument;
        return di;
    }

    public final boolean isScanned() {
        // True only for type codes 6 and 7.
        return type == 6 || type == 7;
    }

    public final Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString("imageFileName", imageFileName);
        b.putString("path", path);
        b.putString("url", url);
        b.putString("title_doc", title);
        b.putInt("id", documentId);
        b.putInt("type", type);
        b.putBoolean("isTripInfoDocument", tripInfoDocument);
        return b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && DocumentItem.class == obj.getClass()) {
            DocumentItem lhs = (DocumentItem) obj;
            // Equality rests on id, version and revision alone, so a newer version or revision of
            // the same document counts as a different item.
            return documentId == lhs.documentId &&
                    version == lhs.version &&
                    Objects.equals(revision, lhs.revision);
        }
        return false;
    }

    @Override
    public final int getId() {
        // The list id is the document id alone, so items that equals tells apart by version or
        // revision still share a list id.
        return documentId;
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        if (DocumentItem.class == obj.getClass()) {
            DocumentItem lhs = (DocumentItem) obj;
            return type == lhs.type &&
                    downloaded == lhs.downloaded &&
                    local == lhs.local &&
                    documentId == lhs.documentId &&
                    version == lhs.version &&
                    Objects.equals(path, lhs.path) &&
                    Objects.equals(title, lhs.title) &&
                    Objects.equals(imageFileName, lhs.imageFileName) &&
                    Objects.equals(url, lhs.url) &&
                    Objects.equals(fileType, lhs.fileType) &&
                    Objects.equals(revision, lhs.revision) &&
                    tripInfoDocument == lhs.tripInfoDocument;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Built from the same three fields as equals, which keeps hashing consistent with
        // equality.
        return Objects.hash(documentId, version, revision);
    }
}
