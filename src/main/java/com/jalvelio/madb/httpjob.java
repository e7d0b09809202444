/*
 * Holds one job's state between submission and JobDone. _initialize must run first to set ba and
 * _target; setUrl or _poststring then fills the Request and submits it. httputils2service sets
 * _taskid, _success and _errormessage. The response stays in a cache file named by _taskid until
 * _release deletes it.
 */
package com.jalvelio.madb;

import anywheresoftware.b4a.BA;

// One HTTP request: a download (setUrl) or a post (_poststring). httputils2service runs it and
// calls the target's JobDone with this job.
public class httpjob {
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	public String ServerKey = "";
	public Object _target = null;
	public BA ba;
	public String _taskid = "";
	private final Request request = new Request();

	public String _initialize(BA _ba, String _name, Object _target) throws Exception {
		ba = _ba;
		_jobname = _name;
		this._target = _target;
		return "";
	}

	public Request getRequest() {
		return request;
	}

	public void setUrl(String _link) throws Exception {
		request.url = _link;
		// A null body makes the service send the request without writing output.
		request.body = null;
		httputils2service._submitjob(ba, this);
	}

	public String _poststring(String _link, String _text) throws Exception {
		request.url = _link;
		// The text goes out as UTF-8 bytes with a form-urlencoded content type.
		request.body = _text.getBytes("UTF8");
		httputils2service._submitjob(ba, this);
		return "";
	}

	public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper getResponse() throws Exception {
		anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
		_in.setObject(anywheresoftware.b4a.keywords.Common.File.OpenInput(httputils2service._tempfolder, _taskid));
		return _in;
	}

	public String _getstring() throws Exception {
		return anywheresoftware.b4a.keywords.Common.File.ReadString(httputils2service._tempfolder, _taskid);
	}

	public String _release() throws Exception {
		anywheresoftware.b4a.keywords.Common.File.Delete(httputils2service._tempfolder, _taskid);
		return "";
	}

	public static class Request {
		public String url = "";
		public byte[] body;
		/**
		 * Used as both the connect and read timeout, in milliseconds.
		 */
		public int timeout = 30000;

		public void setTimeout(int _timeout) {
			timeout = _timeout;
		}
	}
}
