/*
 * GZIP-compresses a string into a string whose characters map one to one onto the compressed bytes
 * through ISO-8859-1, and reverses that. Both methods return null or empty input unchanged.
 * compress turns any failure into an empty result, while decompresss prints the stack trace and
 * rethrows.
 */
package com.talretia.game.mpsdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 字符串GZIP压缩/解压工具
 *
 */

public class StrUtil {

    public static String compress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }
        // Stays "" if compression throws, since that exception is printed and swallowed.
        String out = "";
        // 创建一个新的 byte 数组输出流
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // 使用默认缓冲区大小创建新的输出流
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            // 将 b.length 个字节写入此输出流
            gzip.write(str.getBytes());
            // 关闭此输出流并释放与此流有关的所有系统资源
            gzip.close();
            // 使用指定的 charsetName，通过解码字节将缓冲区内容转换为字符串
            out = bos.toString("ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
        }


        return out;
    }

    public static String decompresss(String zipStr) throws IOException {
        if (zipStr == null || zipStr.length() == 0) {
            return zipStr;
        }
        //创建一个新的输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            //创建一个 ByteArrayInputStream，使用 buf 作为其缓冲区数组
            ByteArrayInputStream in = new ByteArrayInputStream(zipStr.getBytes("ISO-8859-1"));
            //使用默认缓冲区大小创建新的输入流
            GZIPInputStream gzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n = 0;
            //将未压缩数据读入字节数组
            //如果达到未压缩数据的末尾,则返回 -1
            while ((n = gzip.read(buffer)) >= 0) {
                //将指定 byte 数组中从偏移量 off 开始的 len 个字节写入此 byte 数组输出流
                out.write(buffer, 0, n);
            }
            gzip.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return new String(out.toByteArray());
    }
}
