/*
 * Numbers each submitted job to name its response file in the cache folder that _process_globals
 * sets. It starts one new thread per job and posts _completejob back to the handler, so JobDone is
 * called from there rather than from the worker thread.
 */
package com.jalvelio.madb;

import anywheresoftware.b4a.BA;

// Runs the requests of httpjob on a worker thread, keeps each response in a temporary file and
// hands the finished job to the target module's JobDone.
public class httputils2service extends android.app.Service {
	public static String _tempfolder = "";
	public static int _taskcounter = 0;

	public static Class<?> getObject() {
		return httputils2service.class;
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

	public static String _process_globals() throws Exception {
		_tempfolder = BA.applicationContext.getCacheDir().getAbsolutePath();
		_taskcounter = 0;
		return "";
	}

	public static void _submitjob(final BA _ba, final httpjob _job) throws Exception {
		// For example, the third submission in the process gets _taskid "task3".
		_taskcounter = _taskcounter + 1;
		_job._taskid = "task" + _taskcounter;
		new Thread(new Runnable() {
			public void run() {
				String _error = "";
				try {
					java.net.HttpURLConnection _con = (java.net.HttpURLConnection) new java.net.URL(_job.getRequest().url).openConnection();
					_con.setConnectTimeout(_job.getRequest().timeout);
					_con.setReadTimeout(_job.getRequest().timeout);
					if (_job.getRequest().body != null) {
						_con.setDoOutput(true);
						_con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						_con.getOutputStream().write(_job.getRequest().body);
					}
					// A status of 300 or more becomes the error text, e.g. "404 Not Found", and no
					// response file is written.
					if (_con.getResponseCode() >= 300) {
						_error = _con.getResponseCode() + " " + _con.getResponseMessage();
					} else {
						anywheresoftware.b4a.keywords.Common.File.Copy2(_con.getInputStream(), new java.io.FileOutputStream(new java.io.File(_tempfolder, _job._taskid)));
					}
				} catch (Exception e) {
					_error = String.valueOf(e);
				}
				// An empty error string means success; any exception text or bad status makes
				// _success false.
				final String _message = _error;
				BA.handler.post(new Runnable() {
					public void run() {
						_completejob(_ba, _job, _message.length() == 0, _message);
					}
				});
			}
		}).start();
	}

	public static void _completejob(BA _ba, httpjob _job, boolean _success, String _errormessage) {
		_job._success = _success;
		_job._errormessage = _errormessage;
		try {
			// JobDone is called by name on the job's target, with the job as its argument.
			anywheresoftware.b4a.keywords.Common.CallSubDelayed2(_ba, _job._target, "JobDone", _job);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
