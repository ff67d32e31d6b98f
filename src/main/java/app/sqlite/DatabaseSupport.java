/*
 * Groups unrelated helpers behind three untyped fields whose contents depend on the constructor
 * used: emoji segmentation (MediaHelper, HeaderViews trie, PaintGlyphChecker), zip extraction
 * (ProgressTracker, ArchiveModel, later the opened seekable stream), a SQLite table's foreign keys
 * read into ForeignKey objects, binding and link triples, and scratch buffers for little-endian
 * reads. Each instance method casts first, second or third to the type its constructor stored, so
 * it works only on an instance built by the matching constructor and otherwise throws
 * ClassCastException or NullPointerException. For extraction, extractAll calls openEntryStream,
 * which stores the stream in third, then seeks that stream for each entry and closes it at the
 * end. The static methods deleteSpanOnKey, readFully, readIntLE and readShortLE use no instance
 * state.
 */
package app.sqlite;

import metadata.MetadataTable;

import app.tasks.SqlBuilder;

import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.util.SparseArray;
import android.view.KeyEvent;

import app.mark.MarkCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.support.ResourceHolder;

import app.zip.EntryInputStream;
import app.zip.MediaHelper;
import app.zip.SeekableInputStream;

import app.zip.model.ArchiveModel;
import app.zip.model.LocalHeader;
import app.zip.model.ReadConfig;
import app.zip.model.SeekPosition;

import app.options.ParseOptions;

import app.progress.ProgressTracker;

import app.binding.BindingCallback;
import app.binding.BindingOwner;

import app.directory.DirectoryRecord;

import app.dispatch.HeaderViews;

import app.fenvoLio.LoginTaskHandler;

import app.graphics.TripQueries;

import app.travel.helpers.TripHelpers;

import archive.ArchiveException;

import app.io.files.FileConstants;

import app.util.TimeUtils;

import app.cursor.CursorQuery;

import app.compat.PaintSupport;

import app.sqlite.core.SqlEscaper;

import app.emoji.EmojiCallback;
import app.emoji.EmojiGlyph;
import app.emoji.EmojiMatcher;
import app.emoji.EmojiNode;
import app.emoji.GlyphCheck;
import app.emoji.PaintGlyphChecker;
import androidx.emoji2.text.EmojiSpan;

import app.item.LinkedItem;

import app.link.LinkSource;
import app.link.LinkTarget;

public final class DatabaseSupport {

    public final Object first;
    public final Object second;
    /**
     * Not final because openEntryStream assigns the stream it opens here; the extraction
     * constructor leaves it null until then.
     */
    public Object third;

    /**
     * The fields are set before the loop because segmentEmoji reads the trie from second. Each
     * entry of exceptions is an int array of code points. It is turned into a String and segmented
     * over its whole length, with at most one emoji reported and the glyph check skipped because
     * isRtl is true. The returned result is discarded, so any effect comes through the
     * MarkCallback. An empty set skips the loop.
     */
    public DatabaseSupport(HeaderViews metadata, MediaHelper spanFactory, PaintGlyphChecker glyphChecker, Set exceptions) {
        this.first = spanFactory;
        this.second = metadata;
        this.third = glyphChecker;

        if (!exceptions.isEmpty()) {
            Iterator iterator = exceptions.iterator();

            while (iterator.hasNext()) {
                int[] chars = (int[]) iterator.next();
                String string = new String(chars, 0, chars.length);
                MarkCallback validator = new MarkCallback(string, 2);
                this.segmentEmoji(string, 0, string.length(), 1, true, validator);
            }
        }

    }

    public DatabaseSupport(ArchiveModel archive, ParseOptions parseOptions, LoginTaskHandler handler) {
        this.first = (ProgressTracker) handler.progressMonitor;
        this.second = archive;
    }

    public DatabaseSupport(BindingOwner owner, Object value, BindingCallback callback) {
        this.first = owner;
        this.second = value;
        this.third = callback;
    }

    // scratch buffers for little-endian reads
    public DatabaseSupport() {
        // The sizes match the reads that use them: second holds the four bytes of readHeaderInt
        // and third the eight of readLongLE.
        this.first = new byte[2];
        this.second = new byte[4];
        this.third = new byte[8];
    }

    public DatabaseSupport(LinkTarget target, LinkedItem item, LinkSource source) {
        this.third = target;
        this.second = item;
        this.first = source;
    }

    public DatabaseSupport(DatabaseMetaDataImpl connection, String tableName) throws SQLException {
        this.third = connection;
        // Group 1 captures the optional constraint name, so only FOREIGN KEY clauses introduced by
        // CONSTRAINT are counted, and one without a name adds null. Group 2, the column list, is
        // not read.
        Pattern fkPattern = Pattern.compile("CONSTRAINT\\s*\"?([A-Za-z_][A-Za-z\\d_]*)?\"?\\s*FOREIGN\\s+KEY\\s*\\((.*?)\\)", 34);
        this.second = new ArrayList();
        if (tableName != null && tableName.trim().length() != 0) {
            this.first = tableName;
            ArrayList<String> fkConstraintNames = new ArrayList();
            Statement stat = connection.conn.createStatement();

            try {
                // Matches the schema name case-insensitively and reads only the first row. When no
                // row matches, the name list stays empty and every key later gets a null name.
                ResultSet rs1 = stat.executeQuery("select sql from sqlite_schema where lower(name) = lower('" + SqlEscaper.escape(tableName) + "')");

                try {
                    if (rs1.next()) {
                        String tableDef = rs1.getString(1);
                        Matcher m = fkPattern.matcher(tableDef);

                        while(m.find()) {
                            fkConstraintNames.add(m.group(1));
                        }
                    }
                } catch (Throwable error) {
                    if (rs1 != null) {
                        try {
                            rs1.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }

                    throw error;
                }

                rs1.close();
            } catch (Throwable error) {
                if (stat != null) {
                    try {
                        stat.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }

                throw error;
            }

            stat.close();
            // the schema lists constraints in reverse order of the pragma output
            Collections.reverse(fkConstraintNames);
            stat = connection.conn.createStatement();

            try {
                // Uses the lowercased table name. The columns follow SQLite's foreign_key_list
                // layout: 1 is the id, 3 the referenced table, 4 the local column, 5 the
                // referenced column, and 6 and 7 the update and delete actions; column 8 is read
                // and dropped.
                ResultSet rs2 = stat.executeQuery("pragma foreign_key_list('" + SqlEscaper.escape(((String) this.first).toLowerCase()) + "')");
                // Rows of one composite key share an id and arrive together, so a new ForeignKey
                // starts only when the id changes, and ctr indexes the next constraint name.
                // Example: rows (0,a->x), (1,b->y), (1,c->z) give two keys, the first named
                // names[0] with column a and the second named names[1] with b and c. Keys beyond
                // the number of names get null.
                int id = -1;
                int ctr = 0;
                ForeignKey fk = null;

                int id2;
                try {
                    while(rs2.next()) {
                        int keyId = rs2.getInt(1);
                        String pkTableName = rs2.getString(3);
                        String column = rs2.getString(4);
                        String referencedColumn = rs2.getString(5);
                        String onUpdateAction = rs2.getString(6);
                        String onDeleteAction = rs2.getString(7);
                        rs2.getString(8);
                        String constraintName = null;
                        if (fkConstraintNames.size() > ctr) {
                            constraintName = (String)fkConstraintNames.get(ctr);
                        }

                        if (keyId != id) {
                            id2 = keyId;
                            fk = new ForeignKey(constraintName, pkTableName, (String)this.first, onUpdateAction, onDeleteAction);
                            ((ArrayList)this.second).add(fk);
                            ++ctr;
                            id = id2;
                        }

                        // fk is null only before the first row, and the first row always creates
                        // one, so every row's columns are appended in order and fkColNames and
                        // pkColNames stay index-aligned.
                        if (fk != null) {
                            fk.fkColNames.add(column);
                            fk.pkColNames.add(referencedColumn);
                        }
                    }
                } catch (Throwable error) {
                    if (rs2 != null) {
                        try {
                            rs2.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }

                    throw error;
                }

                rs2.close();
            } catch (Throwable error) {
                if (stat != null) {
                    try {
                        stat.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }

                throw error;
            }

            stat.close();
        } else {
            throw new SQLException(SqlBuilder.wrap("Invalid table name: '", tableName, "'"));
        }
    }

    /**
     * Acts only with no modifier keys and a collapsed selection. It deletes the first EmojiSpan
     * span that the cursor starts (backspace), ends (otherwise) or sits strictly inside, and
     * returns true. In every other case it returns false and leaves the text unchanged.
     */
    public static boolean deleteSpanOnKey(Editable editable, KeyEvent event, boolean isBackspace) {
        if (KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                EmojiSpan[] spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    EmojiSpan[] candidates = spans;
                    int count = spans.length;

                    for(int index = 0; index < count; ++index) {
                        EmojiSpan span = candidates[index];
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // Example with a span over [4,6): cursor 4 with backspace, cursor 6
                        // without it, or cursor 5 either way deletes characters 4 and 5; cursor 6
                        // with backspace passes none of the tests.
                        if (isBackspace && spanStart == selectionStart || !isBackspace && spanEnd == selectionStart || selectionStart > spanStart && selectionStart < spanEnd) {
                            editable.delete(spanStart, spanEnd);
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Fills buffer from index 0 through TripHelpers.readUpTo and treats any count other than len
     * as an ArchiveException.
     */
    public static void readFully(InputStream is, int len, byte[] buffer) throws IOException {
        int count = TripHelpers.readUpTo(is, buffer, 0, len);
        if (count != len) {
            throw new ArchiveException("Could not fill buffer");
        }
    }

    /**
     * Assembles four bytes low byte first. The masks stop sign extension of each byte, and the
     * chained shift amounts to 24. Example: hex 78 56 34 12 gives 0x12345678; a top byte of 0x80
     * or more gives a negative int.
     */
    public static int readIntLE(int offset, byte[] buffer) {
        int i0 = buffer[offset] & 255 | (buffer[offset + 1] & 255) << 8;
        i0 |= (buffer[offset + 2] & 255) << 16;
        i0 |= (buffer[offset + 3] & 255) << 8 << 16;
        return i0;
    }

    /**
     * Reads two bytes low byte first, so the result is always 0 to 65535. Example: 0x34, 0x12
     * gives 0x1234, that is 4660.
     */
    public static int readShortLE(int offset, byte[] buffer) {
       int i = buffer[offset] & 255;
       return i | (buffer[offset + 1] & 255) << 8;
    }

    /**
     * p.first must be the ReadConfig and p.second the output directory path. Entries are written
     * in central-directory order. The entry stream is closed first, and the outer finally then
     * closes whatever third holds, also when opening or extracting fails.
     */
    public void extractAll(ResourceHolder p, ProgressTracker progressMonitor) throws IOException {
        try {
            ReadConfig config = (ReadConfig) p.first;
            ArchiveModel zipFile = (ArchiveModel) this.second;
            EntryInputStream zipInputStream = this.openEntryStream(config);
            Throwable primaryError = null;

            try {
                Iterator progressMonitor1 = zipFile.centralDirectory.headers.iterator();

                while(progressMonitor1.hasNext()) {
                    SeekPosition fileHeader = (SeekPosition)progressMonitor1.next();
                    // macOS resource-fork entries are skipped but still counted as progress
                    if (fileHeader.fileName.startsWith("__MACOSX")) {
                        progressMonitor.addWork(fileHeader.uncompressedSize);
                    } else {
                        SeekableInputStream seekableInputStream = (SeekableInputStream) this.third;
                        // The shared stream is moved to this entry's header before extractEntry
                        // reads the local header through the entry stream that wraps it; a new
                        // buffer of config.bufferSize bytes is made for each entry.
                        seekableInputStream.seek(fileHeader);
                        byte[] buff = new byte[config.bufferSize];
                        String outPath = (String) p.second;
                        this.extractEntry(zipInputStream, fileHeader, outPath, progressMonitor, buff);
                        ((ProgressTracker) this.first).getClass();
                    }
                }
            } catch (Throwable error) {
                // Kept so that a failing close below is attached to the extraction error instead
                // of replacing it.
                primaryError = error;
                throw error;
            } finally {
                if (zipInputStream != null) {
                    if (primaryError != null) {
                        try {
                            zipInputStream.close();
                        } catch (Throwable closeError) {
                            primaryError.addSuppressed(closeError);
                        }
                    } else {
                        zipInputStream.close();
                    }
                }

            }
        } finally {
            SeekableInputStream releaseStream = (SeekableInputStream) this.third;
            if (releaseStream != null) {
                releaseStream.close();
            }
        }

    }

    /**
     * Maps the entry name to a file under outPath and rejects names or link targets whose
     * canonical path leaves outPath. It then checks the local header against the central one and
     * creates a directory, a symbolic link or a regular file. Last, it applies attributes and the
     * modification time to entries that are not links. The stream must already be positioned at
     * the entry's local header.
     */
    public void extractEntry(EntryInputStream zipInputStream, SeekPosition fileHeader, String outPath, ProgressTracker progressMonitor, byte[] buff) throws IOException {
        byte[] externalFileAttr = fileHeader.externalAttributes;
        boolean isSymLink = false;
        // An attribute array shorter than four bytes means the entry is never treated as a link.
        if (externalFileAttr != null && externalFileAttr.length >= 4) {
            isSymLink = TripQueries.isBitSet(5, externalFileAttr[3]);
        }

        String fileSeparator = FileConstants.SEPARATOR;
        // The trailing separator is needed for the prefix test below, which must compare whole
        // directory names.
        if (!outPath.endsWith("" + fileSeparator)) {
            outPath = SqlBuilder.concat(outPath, "" + fileSeparator);
        }

        // A drive-style ":\" becomes "_", and both slash kinds become the platform separator;
        // quoteReplacement keeps a backslash separator literal. Example: "C:\dir/a.txt" becomes
        // "C_dir", then the separator, then "a.txt".
        String entryName = fileHeader.fileName.replaceAll(":\\\\", "_").replaceAll("[/\\\\]", Matcher.quoteReplacement(fileSeparator));
        File file = new File(outPath, entryName);
        file.getAbsolutePath();
        progressMonitor.getClass();
        String canonicalEntryPath = file.getCanonicalPath();
        // Canonical paths resolve ".." and links. An existing directory gets a trailing separator,
        // so an entry that resolves to the destination itself still passes the prefix test.
        String canonicalDestPath = file.isDirectory() && !canonicalEntryPath.endsWith("" + fileSeparator) ? SqlBuilder.concat(canonicalEntryPath, "" + fileSeparator) : canonicalEntryPath;
        String canonicalDestDirPath = (new File(outPath)).getCanonicalPath();
        // Without the separator, a destination of /out would accept /outside/x; with it, "/out/"
        // is not a prefix of "/outside/x".
        if (!canonicalDestDirPath.endsWith("" + fileSeparator)) {
            canonicalDestDirPath = SqlBuilder.concat(canonicalDestDirPath, "" + fileSeparator);
        }

        // reject entries that resolve outside the destination directory
        if (!canonicalDestPath.startsWith(canonicalDestDirPath)) {
            throw new ArchiveException("illegal file name that breaks out of the target directory: " + fileHeader.fileName);
        } else if (TripQueries.isBitSet(6, fileHeader.flags[0])) {
            throw new ArchiveException("Entry with name " + fileHeader.fileName + " is encrypted with Strong Encryption. Zip4j does not support Strong Encryption, as this is patented.");
        } else {
            // Reads the local header at the stream's current position; its name must equal the
            // central directory name exactly.
            LocalHeader localFileHeader = zipInputStream.readLocalHeader(fileHeader);
            if (localFileHeader == null) {
                throw new ArchiveException("Could not read corresponding local file header for file header: " + fileHeader.fileName);
            } else if (!fileHeader.fileName.equals(localFileHeader.fileName)) {
                throw new ArchiveException("File header and local file header mismatch");
            } else {
                if (fileHeader.directory) {
                    // An existing path is accepted as it is, whatever its kind.
                    if (!file.exists() && !file.mkdirs()) {
                        throw new ArchiveException("Could not create directory: " + file);
                    }
                } else {
                    int readLen;
                    if (isSymLink) {
                        // The link target is the entry's content, with its length taken from
                        // uncompressedSize cast to int; a single read must return all of it.
                        readLen = (int)fileHeader.uncompressedSize;
                        byte[] symlinkBuff = new byte[readLen];
                        int readStatus = zipInputStream.read(symlinkBuff, 0, readLen);
                        if (readStatus != readLen) {
                            throw new ArchiveException("Could not read complete entry");
                        }

                        progressMonitor.addWork(readLen);
                        // Decoded with the platform default charset.
                        String symlinkPath = new String(symlinkBuff);
                        File linkTarget = new File(symlinkPath);
                        // A relative target is resolved against the link's parent only for the
                        // check; the link itself is created from the unresolved text, so on disk
                        // it stays relative.
                        if (!linkTarget.isAbsolute()) {
                            linkTarget = new File(file.getParentFile(), symlinkPath);
                        }

                        // link targets must resolve inside the destination directory as well
                        String canonicalLinkTarget = linkTarget.getCanonicalPath();
                        // Appending the separator lets a target equal to the destination directory
                        // pass the check.
                        if (!SqlBuilder.concat(canonicalLinkTarget, "" + fileSeparator).startsWith(canonicalDestDirPath)) {
                            throw new ArchiveException("illegal symlink target that breaks out of the target directory: " + fileHeader.fileName);
                        }

                        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                            throw new ArchiveException("Could not create parent directories");
                        }

                        try {
                            Path path = Paths.get(symlinkPath);
                            // An existing file at the link's path is replaced; failing to delete
                            // it aborts the entry.
                            if (file.exists() && !file.delete()) {
                                throw new ArchiveException("Could not delete existing symlink " + file);
                            }

                            Files.createSymbolicLink(file.toPath(), path);
                        } catch (NoSuchMethodError missingApi) {
                            // without symlink support the link target is written as plain content
                            OutputStream outputStream = new FileOutputStream(file);

                            try {
                                outputStream.write(symlinkPath.getBytes());
                            } catch (Throwable error) {
                                try {
                                    outputStream.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }

                                throw error;
                            }

                            outputStream.close();
                        }
                    } else {
                        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                            throw new ArchiveException("Unable to create parent directories: " + file.getParentFile());
                        }

                        // Bytes are copied in buff-sized chunks until read returns -1, and each
                        // chunk is added to progress.
                        try {
                            OutputStream operationStatus1 = new FileOutputStream(file);

                            try {
                                while((readLen = zipInputStream.read(buff, 0, buff.length)) != -1) {
                                    operationStatus1.write(buff, 0, readLen);
                                    progressMonitor.addWork(readLen);
                                    ((ProgressTracker)this.first).getClass();
                                }
                            } catch (Throwable error) {
                                try {
                                    operationStatus1.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }

                                throw error;
                            }

                            operationStatus1.close();
                        } catch (Exception error) {
                            // drop the partially written file
                            if (file.exists()) {
                                file.delete();
                            }

                            throw error;
                        }
                    }
                }

                // Links get neither attributes nor a time, since Files.setLastModifiedTime follows
                // links and would change the target.
                if (!isSymLink) {
                    try {
                        Path filePath = file.toPath();
                        TimeUtils.applyFileAttributes(filePath, fileHeader.externalAttributes);
                        // A zero or negative DOS time is skipped, and a failure to set the time is
                        // ignored. The fallback below, used when a method is missing at runtime,
                        // has no such check.
                        if (fileHeader.lastModified > 0L && Files.exists(filePath)) {
                            try {
                                FileTime fileTime = FileTime.fromMillis(TripHelpers.dosToJavaTime(fileHeader.lastModified));
                                Files.setLastModifiedTime(filePath, fileTime);
                            } catch (Exception ignored) {
                            }
                        }
                    } catch (NoSuchMethodError missingApi) {
                        file.setLastModified(TripHelpers.dosToJavaTime(fileHeader.lastModified));
                    }
                }

            }
        }
    }

    /**
     * Each call opens a fresh stream through CursorQuery.openStream and stores it in third,
     * replacing whatever third held; the caller closes it, as extractAll does.
     */
    public EntryInputStream openEntryStream(ReadConfig config) throws IOException {
        ArchiveModel model = (ArchiveModel)this.second;
        this.third = CursorQuery.openStream(model);
        DirectoryRecord directory = model.centralDirectory;
        SeekPosition fileHeader = null;
        // With a missing or empty central directory no seek happens, and the stream stays where it
        // was opened.
        if (directory != null && directory.headers != null && directory.headers.size() != 0) {
            fileHeader = (SeekPosition)model.centralDirectory.headers.get(0);
        }

        if (fileHeader != null) {
            ((SeekableInputStream) this.third).seek(fileHeader);
        }

        EntryInputStream inputStream = new EntryInputStream((SeekableInputStream) this.third, config);
        return inputStream;
    }

    /**
     * Uses second, the four-byte scratch buffer of the no-argument constructor, so one instance
     * must not be read from two threads at once. Fewer than four bytes raise ArchiveException.
     */
    public int readHeaderInt(PushbackInputStream is) throws IOException {
        byte[] buff = (byte[])this.second;
        readFully(is, 4, buff);
        return readIntLE(0, buff);
    }

    /**
     * Walks the code points of text from loc to end through the trie in second, calls
     * task.handleEmoji for each accepted emoji range and returns task.getResult(). offset caps how
     * many emojis are reported, and a false return from handleEmoji stops the walk.
     */
    public Object segmentEmoji(CharSequence text, int loc, int end, int offset, boolean isRtl, EmojiCallback task) {
        EmojiMatcher machine = new EmojiMatcher((EmojiNode)((HeaderViews)this.second).root);
        // loc must index a character of text, even when loc equals end.
        int cp = Character.codePointAt(text, loc);
        int emojiCount = 0;
        boolean handlePresentation = true;

        segments:
        while (true) {
            // Each pass of the outer loop starts a segment at loc with the current cp.
            int segmentStart = loc;
            while (loc < end && emojiCount < offset && handlePresentation) {
                SparseArray children = machine.current.children;
                // A node without children ends every path, so any further code point fails to
                // match.
                EmojiNode state = children == null ? null : (EmojiNode) children.get(cp);
                byte currentMatch;
                // currentMatch 2 means cp joined the match and the walk advances. 3 means the
                // match ended before cp, so [segmentStart, loc) is reported and a new segment
                // starts at cp. 1 means no match, so the walk restarts one code point after
                // segmentStart. Example with a trie path A→B that carries data and the text "ABx":
                // A and B give 2, and x gives 3, so "AB" is reported and x is examined again.
                if (machine.state != 2) {
                    if (state == null) {
                        machine.reset();
                        currentMatch = 1;
                    } else {
                        machine.state = 2;
                        machine.current = state;
                        machine.matchCount = 1;
                        currentMatch = 2;
                    }
                } else if (state != null) {
                    machine.current = state;
                    ++machine.matchCount;
                    currentMatch = 2;
                } else if (cp == 65038) {
                    // text presentation selector ends the match
                    machine.reset();
                    currentMatch = 1;
                } else if (cp == 65039) {
                    // emoji presentation selector continues the match
                    currentMatch = 2;
                } else {
                    EmojiNode current = machine.current;
                    if (current.data != null) {
                        // A one-code-point match counts only when prefersEmojiStyle returns true;
                        // longer matches always count.
                        if (machine.matchCount != 1) {
                            machine.matched = current;
                            machine.reset();
                            currentMatch = 3;
                        } else if (machine.prefersEmojiStyle()) {
                            machine.matched = machine.current;
                            machine.reset();
                            currentMatch = 3;
                        } else {
                            machine.reset();
                            currentMatch = 1;
                        }
                    } else {
                        machine.reset();
                        currentMatch = 1;
                    }
                }

                machine.lastCodepoint = cp;

                switch (currentMatch) {
                    case 2:
                        loc += Character.charCount(cp);
                        if (loc < end) {
                            cp = Character.codePointAt(text, loc);
                        }
                        break;
                    case 3:
                        // Without isRtl, an emoji is reported only when updateGlyphFlags returns
                        // false, meaning the paint has no glyph for it; emojis skipped this way do
                        // not count toward offset. The continue restarts at loc with cp unchanged,
                        // so the code point that ended the match starts the next segment.
                        if (isRtl || !this.updateGlyphFlags(text, segmentStart, loc, machine.matched.data)) {
                            handlePresentation = task.handleEmoji(text, segmentStart, loc, machine.matched.data);
                            ++emojiCount;
                        }
                        continue segments;
                    default:
                        // A partial match is abandoned, and rescanning from the code point after
                        // segmentStart lets a shorter emoji inside it still be found.
                        loc = segmentStart + Character.charCount(Character.codePointAt(text, segmentStart));
                        if (loc < end) {
                            cp = Character.codePointAt(text, loc);
                        }
                        continue segments;
                }
            }

            // Flushes a match still open when the range ends, under the same count, style and
            // glyph rules; handleEmoji's return is not used because the walk is over.
            if (machine.state == 2 && machine.current.data != null && (machine.matchCount > 1 || machine.prefersEmojiStyle()) && emojiCount < offset && handlePresentation && (isRtl || !this.updateGlyphFlags(text, segmentStart, loc, machine.current.data))) {
                task.handleEmoji(text, segmentStart, loc, machine.current.data);
            }

            return task.getResult();
        }
    }

    /**
     * Copies up to eight bytes from offset into the scratch buffer in third and reads them low
     * byte first. When fewer than eight remain, the buffer is zeroed first so the missing high
     * bytes read as 0. Example: with a buffer length of 10 and offset 6, bytes 6 to 9 fill b[0..3]
     * and b[4..7] are 0. offset must not exceed buffer.length, since a negative copy length makes
     * arraycopy throw.
     */
    public long readLongLE(int offset, byte[] buffer) {
        byte[] b = (byte[])this.third;
        if (buffer.length - offset < 8) {
            Arrays.fill(b, (byte)0);
        }

        System.arraycopy(buffer, offset, b, 0, Math.min(buffer.length - offset, 8));
        // Each chain of << 8 shifts by 8 times its count, from 56 down to 8.
        long i0 = (long)(b[7] & 255) << 8 << 8 << 8 << 8 << 8 << 8 << 8 | (long)(b[6] & 255) << 8 << 8 << 8 << 8 << 8 << 8 | (long)(b[5] & 255) << 8 << 8 << 8 << 8 << 8 | (long)(b[4] & 255) << 8 << 8 << 8 << 8 | (long)(b[3] & 255) << 8 << 8 << 8 | (long)(b[2] & 255) << 8 << 8 | (long)(b[1] & 255) << 8 | (long)(b[0] & 255);
        return i0;
    }

    /**
     * Caches in the low two bits of flags whether the paint in third can draw the matched text: 0
     * means unknown, 1 no and 2 yes, and the bit with value 4 is kept. Only state 0 runs the
     * check, so each glyph is measured at most once and later calls return the cached bits.
     * Example: flags 4 with a drawable glyph becomes 4 | 2 = 6 and true is returned; the next call
     * sees 6 & 3 = 2.
     */
    public boolean updateGlyphFlags(CharSequence text, int start, int end, EmojiGlyph lastTraversedGlyph) {
        int glyphState = lastTraversedGlyph.flags & 3;
        if (glyphState == 0) {
            GlyphCheck checker = (GlyphCheck) this.third;
            MetadataTable metadata = lastTraversedGlyph.metadata();
            int fieldOffset = metadata.offset(8);
            if (fieldOffset != 0) {
                ((ByteBuffer) metadata.buffer).getShort(fieldOffset + metadata.tablePosition);
            }

            PaintGlyphChecker sc = (PaintGlyphChecker) checker;
            sc.getClass();
            int sdkVersion = Build.VERSION.SDK_INT;
            ThreadLocal builders = PaintGlyphChecker.STRING_BUILDER;
            // One builder per thread, reused after setLength(0), holds the chars from start to end
            // for Paint.hasGlyph.
            StringBuilder sb = (StringBuilder)builders.get();
            if (sb == null) {
                sb = new StringBuilder();
                builders.set(sb);
            }

            sb.setLength(0);

            for(int i = start; i < end; ++i) {
                sb.append(text.charAt(i));
            }

            Paint paint = sc.paint;
            String glyphText = sb.toString();
            int paintMode = PaintSupport.MODE;
            int currentSdk = Build.VERSION.SDK_INT;
            boolean hasGlyph = paint.hasGlyph(glyphText);
            glyphState = hasGlyph ? 2 : 1;
            lastTraversedGlyph.flags = lastTraversedGlyph.flags & 4 | glyphState;
        }

        return (lastTraversedGlyph.flags & 3) == 2;
    }
}
