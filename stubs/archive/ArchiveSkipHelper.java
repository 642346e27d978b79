// Stand-in for the cloud game's archive-skip helper (archive.ArchiveSkipHelper).
package archive;

public class ArchiveSkipHelper {
}
