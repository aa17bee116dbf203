package comprise.online.smartalec;

/**
 * One row of the job list, as DocPrintedAdapter fills it from the server's reply.
 */
public class PrintedJob {
	public String JobID;
	public String JobName;
	public String JobTitle;
	public String JobDate;
	public String JobPages;
	public String JobCopies;
}
