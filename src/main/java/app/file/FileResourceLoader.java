/*
 * A Glide decoder that accepts any model and wraps it as a FileResource.
 */
package app.file;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;
import java.io.IOException;

/**
 *  加载{@link File File}资源的
 */
public final class FileResourceLoader implements ResourceDecoder<Object, File> {
/**
 *  返回给定模型对象的加载程序是否可以处理给定的模型对象
 *
 * @param model 模型
 * @param options 选项集
 * @return {@code true} 如果这个加载程序可以处理给定的模型对象
 */
@Override
public boolean handles(Object model, Options options) throws IOException {
    // Because every model is accepted, decode relies on callers supplying only File objects. Any
    // other model fails the cast in decode with a ClassCastException.
    return true;
}

@Override
public final Resource<File> decode(Object model, int width, int height, Options options) throws IOException {
    return new FileResource((File) model);
}
}
