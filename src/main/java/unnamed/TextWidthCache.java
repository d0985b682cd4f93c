/*
 * Caches layout objects so that measuring and drawing the same text at the same width reuse one
 * CacheEntry. Lookups scan a fixed array of CacheKey slots. On a miss a new CacheEntry is linked
 * to its key, and the key goes into a free slot or, when every slot is full, over the one with the
 * smallest lastUsed. measureText and drawText both go through getOrCreate.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextWidthCache
{
	public static int cacheSize = 15;
	/**
	 * Sized from cacheSize when the class loads; later changes to cacheSize do not resize it.
	 */
	public static CacheKey[] entries = new CacheKey[TextWidthCache.cacheSize];

	private static CacheEntry find(CacheKey key)
	{
		for (int i = 0; i < TextWidthCache.entries.length; i++)
		{
			// Empty slots are skipped, and a match returns the entry attached to the stored key,
			// not to the key passed in.
			if ((TextWidthCache.entries[i] != null)
					&& (TextWidthCache.entries[i].equals(key)))
			{
				return TextWidthCache.entries[i].entry;
			}
		}

		return null;
	}

	private static void insert(CacheKey key)
	{
		int emptySlotIndex;

		for (emptySlotIndex = 0; emptySlotIndex < TextWidthCache.entries.length; emptySlotIndex++)
		{
			if (TextWidthCache.entries[emptySlotIndex] == null)
			{
				break;
			}
		}

		if (emptySlotIndex < TextWidthCache.entries.length)
		{
			TextWidthCache.entries[emptySlotIndex] = key;
			return;
		}

		// Reached only when every slot is full, which indexOfOldest needs because it reads the
		// entry in every slot.
		TextWidthCache.entries[TextWidthCache.indexOfOldest()] = key;
	}

	private static int indexOfOldest()
	{
		int bestSoFar = 0;

		for (int i = 1; i < TextWidthCache.entries.length; i++)
		{
			if (TextWidthCache.entries[bestSoFar].entry.lastUsed > TextWidthCache.entries[i].entry.lastUsed)
			{
				bestSoFar = i;
			}
		}

		return bestSoFar;
	}

	private static CacheEntry getOrCreate(CacheKey key)
	{
		CacheEntry requestedEntry;

		if ((requestedEntry = TextWidthCache.find(key)) != null)
		{
			return requestedEntry;
		}

		requestedEntry = new CacheEntry(key);
		// Linked before insert because find later returns the stored key's entry field.
		key.entry = requestedEntry;
		TextWidthCache.insert(key);

		return requestedEntry;
	}

	public static int drawText(Graphics g, String string, int xStart, int yTop,
			int availableWidth, int height, CellStyle style,
			boolean selected)
	{
		if (availableWidth <= 0)
		{
			return 0;
		}

		// A height of 0 asks for the measured height, which goes through the same cache with a key
		// built from the same string, style and width.
		if (height == 0)
		{
			height = TextWidthCache.measureText(string, availableWidth,
					style);
		}

		CacheKey key = new CacheKey(string, style, availableWidth);
		CacheEntry entry = TextWidthCache.getOrCreate(key);

		entry.paint(g, xStart, yTop, height, selected);

		// Returns the entry's own height, not the height passed in.
		return entry.getHeight();
	}

	public static int measureText(String string, int availableWidth, CellStyle style)
	{
		if (availableWidth <= 0)
		{
			return 0;
		}
		CacheKey key = new CacheKey(string, style, availableWidth);
		CacheEntry entry = TextWidthCache.getOrCreate(key);

		return entry.getHeight();
	}
}
