package com.mivorio.dev680484.app795785;

import android.support.v4.content.FileProvider;

/**
 * The support library's FileProvider, declared in the manifest for the authority
 * &lt;package&gt;.provider over files/ (res/xml/file_paths.xml); getUriForFile is its own.
 */
public class FileProviderWrapper extends FileProvider {
}
