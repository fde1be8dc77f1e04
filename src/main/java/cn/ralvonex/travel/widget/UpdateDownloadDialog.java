/*
 * Offers an app update and downloads the new package with progress. A click on the download button
 * runs prepareDownload. It checks that external storage is mounted and has enough free space,
 * builds the target path, and asks first if the file exists; startDownload then launches a
 * DownloadTask. That task calls downloadFile on a background thread, which posts status codes to
 * handler, an UpdateHandler that updates the views on the thread that built the dialog. The static
 * progress counter and the downloadTask field are shared with the handler and the task.
 */
package cn.ralvonex.travel.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralvonex.async.Cancellable;
import cn.ralvonex.model.AppVersion;
import cn.ralvonex.model.Md5Hasher;
import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.log.Logger;
import cn.ralvonex.travel.R;
import cn.ralvonex.util.Md5Utils;
import cn.ralvonex.util.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * （升级程序对话框）<br/>
 */
public class UpdateDownloadDialog extends Dialog implements
		View.OnClickListener {
	TextView statusText;
	ProgressBar progressBar;
	/**
	 * Set by startDownload. Cleared by onClick, by UpdateHandler on failure messages and by
	 * DownloadTask when it finishes, so a non-null value means a download is still counted as
	 * running.
	 */
	DownloadTask downloadTask;
	Button actionButton;
	Button cancelButton;
	private AppVersion updateInfo;
	/**
	 * Created with the dialog, so messages are handled on that thread's looper; messages from
	 * downloadFile and DownloadTask's final message all go through it.
	 */
	Handler handler = new UpdateHandler(this);
	/**
	 * Counts chunks read (one message 2 each) for the progress bar; static, so every instance
	 * shares it, and startDownload resets it to 0.
	 */
	static int progress = 0;

	/**
	 * UpdateDownloadDialog构造函数
	 * 
	 * @param context
	 *            context
	 * @param updateInfo
	 *            updateInfo
	 */
	public UpdateDownloadDialog(Context context, AppVersion updateInfo) {
		super(context, R.style.dialog_loading);
		this.updateInfo = updateInfo;
	}

	/**
	 * Connect timeout is 120 × 100 = 12,000 ms; read timeout is 1,800,000 ms, that is 30 minutes.
	 */
	private static int connectTimeout = 120 * 100;
	private static int readTimeout = 1800 * 1000;

	/**
	 * 下载文件
	 * 
	 * @param url
	 *            文件url
	 * @param savePathTemp
	 *            保存文件路径
	 * @param md
	 *            md5计算对象
	 * @param md5Code
	 *            md5码
	 * @param cancellable
	 *            中断对象
	 * @return 返回错误码【0：成功，1：实际大小超过自报大小，2：校验码错误，3：尚未下载完整，4：下载取消，-1：下载异常】
	 */
	final int downloadFile(String proxyHost, String url, String savePathTemp,
			Md5Hasher md, String md5Code, Cancellable cancellable) {

		// Stays -1 unless the read loop ends at end of stream or on cancel; any exception sets it
		// back to -1.
		int result = -1;
		HttpURLConnection urlCon = null;
		InputStream inStream = null;
		try {
			if (!TextUtils.isEmpty(proxyHost)) {
				
				int port = 80;

				String realHost = String.format("%s:%d", proxyHost, port);
				// A URL with no slash after the host makes substring throw, and the catch turns
				// that into -1.
				int pos = url.indexOf("//") + 2;
				String onlineHost = url.substring(pos,
						url.indexOf("/", pos));
				String proxyUrl = url.replace(onlineHost, realHost);
				urlCon = (HttpURLConnection) new URL(proxyUrl)
						.openConnection();
				urlCon.setRequestProperty("X-Online-Host", onlineHost);
				urlCon.setRequestProperty("User-Agent",
						System.getProperty("microedition.profiles"));
				urlCon.setRequestProperty("Content-Type",
						"application/octet-stream");
			} else {
				urlCon = (HttpURLConnection) new URL(url).openConnection();
			}
			// When resuming, only the rest is requested; with 5120 bytes already read the header
			// is bytes=5120-.
			if (md.getReadBytes() > 0) {
				urlCon.setRequestProperty("Range", "bytes=" + md.getReadBytes()
						+ "-");
			}
			urlCon.setRequestProperty("Connection", "Keep-Alive");
			urlCon.setUseCaches(false);
			urlCon.setRequestMethod("GET");
			urlCon.setConnectTimeout(connectTimeout);
			urlCon.setReadTimeout(readTimeout);
			// Message 0 shows the connecting status before getInputStream blocks on the
			// connection.
			handler.sendEmptyMessage(0);
			inStream = urlCon.getInputStream();

			File file = new File(savePathTemp);
			if (!file.exists()) {
				file.createNewFile();
			}

			// 文件流
			FileOutputStream fos;
			// Appending only when resuming keeps the earlier bytes; a fresh start truncates any
			// existing file.
			if (md.getReadBytes() > 0) {
				fos = new FileOutputStream(savePathTemp, true);
			} else {
				fos = new FileOutputStream(savePathTemp);
			}
			Logger.info("AutoUpdateDialog", "Range=" + urlCon.getHeaderField("Range"));
			Logger.info("AutoUpdateDialog", "Content-Range=" + urlCon.getHeaderField("Content-Range"));
			// The response code goes to the hasher through setProgress and does not gate the read
			// loop.
			int res = urlCon.getResponseCode();// 获取服务器端响应码
			md.setProgress(res);

			int bytesPerCheckStop = 1024;
			byte[] bytes = new byte[bytesPerCheckStop];
			int readBytesCount;
			// Reads up to 1 KB at a time, writes each chunk to the file and to the digest, and
			// posts message 2 for each chunk. Cancellation is checked after each read returns.
			do {
				readBytesCount = inStream.read(bytes);
				if (readBytesCount > 0) {
					fos.write(bytes, 0, readBytesCount);
					md.update(bytes, 0, readBytesCount);
					handler.sendEmptyMessage(2);
				}
				if (cancellable.isCancelled()) {
					fos.close();
					inStream.close();
					result = 4;
					break;
				}
			} while (readBytesCount > 0);

			// Reached only when the stream ended normally. The byte count picks the code: with a
			// declared size of 1000 and 800 bytes read the result is 3, and DownloadTask resumes
			// from 800. The MD5 is compared only when the sizes match exactly.
			if (result == -1) {
				fos.close();
				Logger.info("AutoUpdateDialog", "FilePosition Ended=" + md.getReadBytes());
				inStream.close();
				handler.sendEmptyMessage(7);

				// 已下载字节多于自报大小
				if (md.getReadBytes() > md.getTotalBytes()) {
					result = 1;
				} else if (md.getReadBytes() < md.getTotalBytes()) {// 实际字节下载较少，需继续下载
					result = 3;
				} else {
					// 比较md5校验码是否相同
					String md5Now = md.digestHex();
					boolean check = md5Now.equalsIgnoreCase(md5Code);
					if (!check) {
						result = 2;
					} else {
						result = 0;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;

		} finally {
			// On the normal and cancel paths the stream is already closed; this close covers the
			// exception path.
			if (inStream != null)
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (urlCon != null)
				urlCon.disconnect();
		}

		return result;
	}

	/**
	 * 开始下载
	 * 
	 * @param fileName
	 *            完整文件名
	 */
	final void startDownload(String fileName) {
		progressBar.setVisibility(View.VISIBLE);
		int count = this.updateInfo.getSize();
		// The bar's maximum is the size in KB plus one, so 10,500 bytes gives 10 + 1 = 11, counted
		// up by one step for each chunk read.
		count = (count / 1024) + 1;
		progressBar.setMax(count);
		progressBar.setProgress(0);
		statusText.setText(R.string.download_starting);
		actionButton.setText(R.string.canceldownload);
		// Disabled while downloading; UpdateHandler enables it again on failure messages.
		actionButton.setEnabled(false);
		statusText.setVisibility(View.VISIBLE);
		// A previous task is asked to cancel, and it stops after its next isCancelled check in the
		// read loop.
		if (downloadTask != null) {
			downloadTask.cancel(true);
		}
		progress = 0;
		downloadTask = new DownloadTask(this, this.updateInfo);
		// The task reads the URL as params[0] and the target path as params[1].
		downloadTask.execute(new String[] { this.updateInfo.getUrl(), fileName });
	}

	/**
	 * 准备下载
	 */
	private void prepareDownload() {
		// Without mounted external storage only a toast is shown, and no download starts.
		String path = android.os.Environment.getExternalStorageState();
		if (!path.equals(android.os.Environment.MEDIA_MOUNTED)) {
			UiUtils.showToastResource(getContext(),
					R.string.no_external_storage);
		} else {
			File parent = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(parent.getAbsolutePath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			long availableBlocks = stat.getAvailableBlocks();
			// Free space is block size times available blocks; 4096-byte blocks with 1000 free
			// give 4,096,000 bytes, so a larger package is refused.
			if (updateInfo.getSize() > (blockSize * availableBlocks)) {
				UiUtils.showToastResource(getContext(),
						R.string.external_storage_not_enough);
			} else {
				String dir = parent.getAbsoluteFile() + "/"
						+ SettingsHolder.getSettings(getContext()).getSdDataPath();
				// 下载前先建好保存目录，否则 createNewFile 失败
				new File(dir).mkdirs();
				// The name is the text after the URL's last slash. If there is no slash, or it is
				// at index 0, the URL's MD5 plus .apk is used.
				int pos = this.updateInfo.getUrl().lastIndexOf("/");
				String fileName;
				if (pos > 0) {
					fileName = this.updateInfo.getUrl().substring(pos + 1);
				} else {
					fileName = Md5Utils.md5(this.updateInfo.getUrl()) + ".apk";
				}
				final String fullFileName = dir + "/" + fileName;
				File file = new File(fullFileName);
				// If the file exists, a prompt asks first: OK restarts the download from scratch,
				// and Cancel just closes the prompt.
				if (file.exists()) {
					new AlertDialog.Builder(getContext())
							.setMessage(getContext().getString(R.string.file_exist, fileName))
							.setTitle(getContext().getString(R.string.start_download_title))
							.setPositiveButton(getContext().getString(R.string.ok),new StartDownloadListener(this, fullFileName))
							.setNegativeButton(getContext().getString(R.string.cancel),
									new DismissListener(this)).create().show();
				} else {
					startDownload(fullFileName);
				}
			}
		}
	}

	/**
	 * Click事件
	 * 
	 * @param view
	 *            view
	 */
	@Override
	public void onClick(View view) {
		// againBtn cancels any running task and closes the whole dialog.
		if (view.getId() == R.id.againBtn) {

			if (downloadTask != null) {
				// 取消正在进行的下载任务
				downloadTask.cancel(true);
				downloadTask = null;
			}
			dismiss();// 关闭对话框

		} else if (view.getId() == R.id.downloadBtn) {
			// downloadBtn toggles: with a task running it cancels and offers retry, otherwise it
			// runs the storage checks and starts.
			if (downloadTask != null) {
				// 取消正在进行的下载任务
				downloadTask.cancel(true);
				downloadTask = null;
				actionButton.setText(R.string.retry);
			} else {
				prepareDownload();
			}
		}
	}

	@Override
	/**
	 * onCreate方法
	 * @param savedInstanceState savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_download);

		setTitle(getContext().getString(R.string.update_info));
		TextView info = (TextView) findViewById(R.id.updateinfo);
		progressBar = (ProgressBar) findViewById(R.id.UpgradeProgress);
		statusText = (TextView) findViewById(R.id.UpdateMsgShow);
		// The size is shown in whole KB, rounded down, so 10,500 bytes shows as 10.
		int size = this.updateInfo.getSize();
		size = size / 1024;

		info.setText(getContext().getString(R.string.softwareupdate_newversion,
				this.updateInfo.getVersionName(), size,
				this.updateInfo.getTips()));

		// The views are looked up only here, so startDownload and the handler's messages need
		// onCreate to have run first.
		actionButton = (Button) findViewById(R.id.downloadBtn);
		actionButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.againBtn);
		cancelButton.setOnClickListener(this);
	}
}
