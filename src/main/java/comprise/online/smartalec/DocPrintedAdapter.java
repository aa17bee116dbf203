/*
 * Fetches the document list for the current card from a server and shows it as rows in a list
 * view. getCardDocs reads connection settings from the hosting FullscreenActivity, builds a
 * request URL, and reads one line of reply. It splits that line on angle brackets and takes fields
 * at fixed token offsets into PrintedJob items. RefreshJobs stores the result in jobs, which
 * getCount, getItem and getView read. The context must be a FullscreenActivity or the casts throw,
 * and the fetch does blocking network I/O on the calling thread.
 */
package comprise.online.smartalec;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class DocPrintedAdapter extends BaseAdapter
{
	private Context fContext;
	private boolean isTest = false;
	private String c_languageText = "";
	private int c_useServerLanguage = 0;
	private String c_customerName = "";

	/**
	 * Returns the text between the first start tag and the first end tag. It returns empty when
	 * the block is empty, the end tag is missing or sits at index 0, or the content is empty. For
	 * example, tag "A" in "<A>x</A>" gives tagStart 0 and tagStop 4, so 4 - 3 = 1 > 0 and the
	 * result is substring(3, 4) = "x".
	 */
	private String GetXMLtag(String TagName, String XMLBlock)
	{
		String sTagStart = "<" + TagName + ">";
		String sTagEnd = "</" + TagName + ">";

		int tagStart = 0, tagStop = 0;

		if (XMLBlock.isEmpty() == false)
		{
			tagStart = XMLBlock.indexOf(sTagStart);
			tagStop = XMLBlock.indexOf(sTagEnd);
			if (tagStop > 0)
			{
				int tagLen = tagStop - tagStart;

				if (tagLen - sTagStart.length() > 0)
				{
					return XMLBlock.substring(tagStart + sTagStart.length(), tagStop);
				}
			}
		}
		return "";
	}

	/**
	 * A count that is not a number becomes 0, so the parse loops below add no jobs.
	 */
	private int parseCount(String value)
	{
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			return 0;
		}
	}

	public DocPrintedAdapter(Context aContext)
	{
		fContext = aContext;
	}

	public List<PrintedJob> getDataForListView()
	{
		List<PrintedJob> myPrintedJobs = new ArrayList<PrintedJob>(); // Array list of data
		return myPrintedJobs;

	}

	/**
	 * Picks one of three URL forms. The isTest form uses a fixed address. Version "3" uses HTTPS
	 * to the SmartAlec address with customer ID and key. Any other version uses HTTPS when
	 * issecure is "1", or else HTTP with the server port.
	 */
	public List<PrintedJob> getCardDocs()
	{
		String SamServer = ((FullscreenActivity)fContext).SamServer;
		String serverPort = ((FullscreenActivity)fContext).Serverport;
		String MFCardID = ((FullscreenActivity)fContext).CardID;
		String isSecure = ((FullscreenActivity)fContext).issecure;
		String Version = ((FullscreenActivity)fContext).Version;
		String T3Key = "YOUR_API_KEY";
		String T3ClientID = ((FullscreenActivity)fContext).SmartAlecID;
		String T3ServerIP = ((FullscreenActivity)fContext).SmartAlecAddress;
		String T3CustomerID = ((FullscreenActivity)fContext).SmartAlecCustID;

		URL u = null;
		URLConnection c = null;

		String JobID = "";
		String sPath = "";
		int nCount = 0;
		String line = null;
		String urlString = "";

		if (isTest)
		{
			urlString = "http://192.168.1.100/SmartAlec/api/Files/GetJobs?LibraryID=" + Uri.encode(MFCardID)
					+ "&CustomerID=" + T3CustomerID + "&Key=" + T3Key;
		}
		else if (Version.compareTo("3") == 0)
		{
			urlString = "https://" + T3ServerIP + "/SmartAlec/api/Files/GetJobs?LibraryID=" + Uri.encode(MFCardID)
					+ "&CustomerID=" + T3CustomerID + "&Key=" + T3Key;
		}
		else
		{
			if (isSecure.compareTo("1") == 0)
			{
				urlString = "https://" + SamServer + "/Wifi/WifiControl.dll?GetUserDocs&CardID="
						+ Uri.encode(MFCardID);
			}
			else
			{
				urlString = "http://" + SamServer + ":" + serverPort + "/Wifi/WifiControl.dll?GetUserDocs&CardID="
						+ Uri.encode(MFCardID);
			}
		}

		try
		{
			u = new URL(urlString);
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
			return new ArrayList<PrintedJob>();
		}
		try
		{
			c = u.openConnection();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		List<PrintedJob> myPrintedJobs = new ArrayList<PrintedJob>();

		BufferedReader reader = null;
		try
		{

			reader = new BufferedReader(new InputStreamReader(c.getInputStream()));
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			return myPrintedJobs;
		}

		try
		{
			// Only the first line is read, so the whole reply must arrive on one line.
			line = reader.readLine();
			reader.close();
		}
		catch (IOException e2)
		{
			e2.printStackTrace();
		}

		if (line != null && line.isEmpty() == false)
		{
			if (line.contains("<Response><Docs></Docs></Response>") == true)
			{
				return myPrintedJobs;

			}

			if (line.contains("<Response><Docs>0</Docs></Response>") == true
					|| line.contains("The request is invalid") == true)
			{
				myPrintedJobs.clear();
			}
			else
			{
				// Jobs are parsed only when the reply contains an <ID1> tag, and any other reply
				// yields an empty list.
				if (line.contains("<ID1>") == true)
				{
					if (Version.compareTo("3") == 0)
					{
						// each job takes 15 tokens after splitting on tag brackets
						String[] temp = line.split("[><]+");
						// Splitting "<R><A>5</A>..." gives "", "R", "A", "5", so temp[3] is the
						// job count. Each field value sits three tokens after the last, because a
						// value is followed by its closing-tag token and the next opening-tag
						// token. The first job starts at 6, its fields are at 6, 9, 12, 15 and 18,
						// and the next job starts at 21.
						nCount = temp.length > 3 ? parseCount(temp[3]) : 0;
						int count = 6;
						// The guard count + 12 < temp.length makes sure the fifth field of the job
						// exists, so a reply that is cut short stops early instead of overrunning
						// the array.
						for (int i = 0; i < nCount && count + 12 < temp.length; i++)
						{
							PrintedJob item = new PrintedJob();
							JobID = temp[count];
							count = count + 3;
							sPath = temp[count];
							item.JobName = sPath;
							count = count + 3;
							String Pages = temp[count];
							count = count + 3;
							String Date = temp[count];
							count = count + 3;
							String Copies = temp[count];
							item.JobTitle = "Date:" + Date + "    Pages:" + Pages + " Copies:" + Copies;
							item.JobID = JobID;
							item.JobDate = Date;
							item.JobCopies = Copies;
							item.JobPages = Pages;
							myPrintedJobs.add(item);
							count = count + 3;
						}
					}
					else
					{
						String[] temp = line.split("[><]+");
						nCount = temp.length;
						// In this format the count is the third token from the end. For
						// "...<Docs>2</Docs></Response>" the last tokens are "2", "/Docs",
						// "/Response", so the count is "2".
						nCount = nCount >= 3 ? parseCount(temp[nCount - 3]) : 0;
						// Fields start at token 3 and come in the order ID, name, pages, copies,
						// date, so copies and date are swapped compared with the version 3 order.
						int count = 3;
						for (int i = 0; i < nCount && count + 12 < temp.length; i++)
						{
							PrintedJob item = new PrintedJob();
							JobID = temp[count];
							count = count + 3;
							sPath = temp[count];
							item.JobName = sPath;
							count = count + 3;
							String Pages = temp[count];
							count = count + 3;
							String Copies = temp[count];
							count = count + 3;
							String Date = temp[count];
							item.JobTitle = "Date:" + Date + "    Pages:" + Pages + " Copies:" + Copies;
							item.JobID = JobID;
							item.JobDate = Date;
							item.JobCopies = Copies;
							item.JobPages = Pages;
							myPrintedJobs.add(item);
							count = count + 3;
						}
					}

				}
			}

		}

		return myPrintedJobs;

	}

	/**
	 * Starts as an empty list, so the adapter shows no rows until RefreshJobs runs.
	 */
	List<PrintedJob> jobs = getDataForListView();

	/**
	 * Replaces the list with a new fetch but does not itself tell the list view that the data
	 * changed.
	 */
	public void RefreshJobs()
	{
		jobs = getCardDocs();
	}

	@Override
	public int getCount()
	{
		return jobs.size(); // Returns total of items in the list
	}

	@Override
	public Object getItem(int position)
	{
		return jobs.get(position); // Returns list item at the specified position
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is the position, not the job's ID.
		return position;
	}

	// This method is called when the listview tries to display a row in the list
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// First let's verify the convertView is not null
		if (convertView == null)
		{
			// This a new view we inflate the new layout
			LayoutInflater inflater = (LayoutInflater)fContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A recycled convertView is reused, and a row is inflated only when none is given.
			convertView = inflater.inflate(R.layout.listitem, parent, false);
		}

		ImageView image = (ImageView)convertView.findViewById(R.id.imageView1);
		TextView nameTextView = (TextView)convertView.findViewById(R.id.textView1);

		TextView titleTextView = (TextView)convertView.findViewById(R.id.textView2);
		TextView jobIdText = (TextView)convertView.findViewById(R.id.textView3);

		PrintedJob item = jobs.get(position);

		// Every row gets the same icon, whatever the job.
		image.setImageResource(R.drawable.type4);
		nameTextView.setText(item.JobName);
		titleTextView.setText(item.JobTitle);
		jobIdText.setText(item.JobID);

		return convertView;
	}

}
